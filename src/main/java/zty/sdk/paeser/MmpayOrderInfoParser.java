/*
 * Reads ret as a number and order_no as text from a JSON reply into an order object.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.MmpayOrderInfo;

public class MmpayOrderInfoParser implements ResponseParser<MmpayOrderInfo> {

	@Override
	public MmpayOrderInfo getResponse(String response) {
		MmpayOrderInfo mmpayOrderInfo = null;
		try {
			JSONObject json = new JSONObject(response);
			mmpayOrderInfo = new MmpayOrderInfo();
			// If either read fails, the partly filled object is discarded and null is returned,
			// with no logging.
			mmpayOrderInfo.setRet(json.getInt("ret"));
			mmpayOrderInfo.setOrderNo(json.getString("order_no"));
		} catch (JSONException e) {
			mmpayOrderInfo = null;
			
		}

		return mmpayOrderInfo;
	}

}
