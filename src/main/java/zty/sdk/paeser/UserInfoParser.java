/*
 * Builds a UserInfo from the JSON object in a server response body, and returns null when the text
 * isn't a JSON object.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.UserInfo;

public class UserInfoParser implements ResponseParser<UserInfo> {

	@Override
	public UserInfo getResponse(String response) {
		try {
			return new UserInfo(new JSONObject(response));
		} catch (JSONException e) {
			return null;
		}
	}
}
