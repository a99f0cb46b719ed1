/*
 * Returns the vip_level field of a JSON reply as a string.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.utils.Util_G;

public class selectVIPlevelParser implements ResponseParser<String> {

	@Override
	public String getResponse(String response) {
		JSONObject jsonObject;
		// Starts empty so that malformed JSON and a missing vip_level both return an empty string.
		String vipLevel = "";
		try {
			Util_G.debug_i("LINILQTEST", "开始解析：" + response);
			jsonObject = new JSONObject(response);
			vipLevel = jsonObject.optString("vip_level");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vipLevel;
	}

}
