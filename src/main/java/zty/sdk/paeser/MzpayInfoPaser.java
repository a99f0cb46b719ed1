/*
 * Reads cost and ret as numbers and msg as text from a JSON reply into a pay info object.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.MzPayInfo;

public class MzpayInfoPaser implements ResponseParser<MzPayInfo> {

	@Override
	public MzPayInfo getResponse(String response) {
		MzPayInfo orderInfo = null;
		
		try {
			JSONObject json = new JSONObject(response);
			orderInfo = new MzPayInfo();
			// All three keys are required; any failed read discards the object and returns null.
			orderInfo.setCost(json.getInt("cost"));
			orderInfo.setRet(json.getInt("ret"));
			orderInfo.setMsg(json.getString("msg"));
			
		} catch (JSONException e) {
			orderInfo = null;
		}

		return orderInfo;
	}

}
