/*
 * Reads success, error, pay_info and out_order_id from a JSON reply into a WeiXinOrderfkhdInfoNow,
 * returning null when the text is not valid JSON.
 */
package zty.sdk.paeser;

import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.WeiXinOrderfkhdInfoNow;

public class WeiXinOrderfkhdInfoNowParser implements
		ResponseParser<WeiXinOrderfkhdInfoNow> {

	@Override
	public WeiXinOrderfkhdInfoNow getResponse(String response) {
		try {
			WeiXinOrderfkhdInfoNow mWeiXinOrderfkhdInfoNow = new WeiXinOrderfkhdInfoNow();
			JSONObject jobject = new JSONObject(response);

			// Setters run only for keys that are present, so an absent key keeps the model's
			// initial value instead of an opt default.
			if (jobject.has("success")) {
				mWeiXinOrderfkhdInfoNow
						.setSuccess(jobject.optBoolean("success"));
			}

			if (jobject.has("error")) {
				mWeiXinOrderfkhdInfoNow.setError(jobject.optString("error"));
			}

			if (jobject.has("pay_info")) {
				mWeiXinOrderfkhdInfoNow
						.setPay_info(jobject.optString("pay_info"));
			}

			if (jobject.has("out_order_id")) {
				mWeiXinOrderfkhdInfoNow.setOut_order_id(jobject.optString("out_order_id"));
			}

			return mWeiXinOrderfkhdInfoNow;
		} catch (Exception e) {
			return null;
		}
	}

}
