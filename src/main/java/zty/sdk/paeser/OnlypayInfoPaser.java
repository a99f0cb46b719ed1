/*
 * Reads cost and ret from a JSON reply into a pay info object, storing ret as its result code.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.OnlyPayInfo;
import zty.sdk.utils.Util_G;

public class OnlypayInfoPaser implements ResponseParser<OnlyPayInfo> {

	@Override
	public OnlyPayInfo getResponse(String response) {
		OnlyPayInfo orderInfo = null;
		
		try {
			JSONObject json = new JSONObject(response);
			orderInfo = new OnlyPayInfo();
			// Both keys must be present and readable as numbers; otherwise the object is discarded
			// and null is returned, with no log.
			orderInfo.setCost(json.getInt("cost"));
			orderInfo.setResultCode(json.getInt("ret"));
			Util_G.debug_i("GameSDK","专属币支付结果："+orderInfo.toString());
			
		} catch (JSONException e) {
			orderInfo = null;
		}

		return orderInfo;
	}

}
