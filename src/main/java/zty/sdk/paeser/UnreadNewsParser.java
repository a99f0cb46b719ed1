/*
 * Logs the raw reply, parses it as JSON and lets the UnreadNewsInfo constructor read the object;
 * on a JSONException the stack trace is printed and null comes back.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.UnreadNewsInfo;
import zty.sdk.utils.Util_G;

public class UnreadNewsParser implements ResponseParser<UnreadNewsInfo> {

	@Override
	public UnreadNewsInfo getResponse(String response) {
		JSONObject jsonObject;
		UnreadNewsInfo info = null;
		try {
			Util_G.debug_i("LINILQTEST", "开始解析：" + response);
			jsonObject = new JSONObject(response);
			info = new UnreadNewsInfo(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

}
