/*
 * Reads the num and content fields of a JSON reply into a result object.
 */
package zty.sdk.paeser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.GetMSMResult;

public class GetMSMResultParser implements ResponseParser<GetMSMResult> {
	@Override
	public GetMSMResult getResponse(String response) {

		GetMSMResult msmResult = null;
		try {
			JSONObject obj = new JSONObject(response);
			msmResult = new GetMSMResult();
			// optString gives an empty string for a missing key, so only unparseable text gives
			// null; {} gives an object with both fields empty.
			msmResult.setNum(obj.optString("num"));
			msmResult.setContent(obj.optString("content"));
		} catch (JSONException e) {
			Log.e("GameSDK", e.toString());
			e.printStackTrace();
			msmResult = null;
		}

		return msmResult;
	}
}
