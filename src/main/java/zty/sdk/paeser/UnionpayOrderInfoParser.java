/*
 * Wraps the order_info string of a JSON reply in a UnionpayOrderInfo.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.UnionpayOrderInfo;

public class UnionpayOrderInfoParser implements ResponseParser<UnionpayOrderInfo> {

	@Override
	public UnionpayOrderInfo getResponse(String response) {
		try {
			JSONObject jobject = new JSONObject(response);
			UnionpayOrderInfo mUnionpayOrderInfo = new UnionpayOrderInfo();
			// Strict getString means a missing order_info key returns null, the same as text that
			// is not JSON.
			mUnionpayOrderInfo.setOrderInfo(jobject.getString("order_info"));
			return mUnionpayOrderInfo;
		} catch (JSONException e) {
			return null;
		}
	}

}
