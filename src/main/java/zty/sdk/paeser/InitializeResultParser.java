/*
 * Builds an initialize result from the device_id field of a JSON reply.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.InitializeResult;

public class InitializeResultParser implements ResponseParser<InitializeResult> {

	@Override
	public InitializeResult getResponse(String response) {
		InitializeResult result = null;
		try {
			JSONObject json = new JSONObject(response);
			// A missing device_id or malformed JSON gives null, and nothing is printed or logged.
			result = new InitializeResult(json.getString("device_id"));
		} catch (JSONException e) {
			result = null;
		}

		return result;
	}

}
