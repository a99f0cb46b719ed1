/*
 * Builds a YeepayCardRsqResult from the code and message of a JSON reply.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.YeepayCardRsqResult;

public class YeepayCardRsqResultParser implements ResponseParser<YeepayCardRsqResult>{

	@Override
	public YeepayCardRsqResult getResponse(String response) {
		YeepayCardRsqResult result = null;
		try {
			JSONObject obj = new JSONObject(response);
			// getInt and getString throw on a missing key, and the empty catch turns that or bad
			// JSON into null.
			result = new YeepayCardRsqResult(obj.getInt("code"), obj.getString("message"));
		} catch (JSONException e) {
		}
		return result;
	}

}
