/*
 * Wraps the order_info string of a JSON reply in a TenpayOrderInfo.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.TenpayOrderInfo;

public class TenpayOrderInfoParser implements ResponseParser<TenpayOrderInfo> {

	@Override
	public TenpayOrderInfo getResponse(String response) {
		try {
			JSONObject jobject = new JSONObject(response);
			TenpayOrderInfo mTenpayOrderInfo = new TenpayOrderInfo();
			// getString throws when order_info is missing, so a missing key returns null just as
			// malformed JSON does.
			mTenpayOrderInfo.setOrderInfo(jobject.getString("order_info"));
			return mTenpayOrderInfo;
		} catch (JSONException e) {
			return null;
		}
	}

}
