package zty.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's answer to a Facebook login: its result and message, both required. */
public class FBMessage {
	private String result;
	private String message;

	public FBMessage(JSONObject json) throws JSONException {
		result = json.getString("result");
		message = json.getString("message");
	}
}
