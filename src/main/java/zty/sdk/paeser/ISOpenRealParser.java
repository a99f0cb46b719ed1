/*
 * Returns the flag field of a JSON reply as a string.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.utils.Util_G;

public class ISOpenRealParser implements ResponseParser<String> {

	@Override
	public String getResponse(String response) {
		String state = "";
		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			JSONObject json = new JSONObject(response);
			// A missing key and unparseable text both give the empty string, so neither produces
			// null.
			state = json.optString("flag");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return state;

	}
}
