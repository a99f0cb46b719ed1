/*
 * Logs the raw reply, parses it as JSON and hands the object to the subCardInfo constructor, which
 * reads its fields; a JSONException leaves the result null.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.subCardInfo;
import zty.sdk.utils.Util_G;

public class SubCardParser implements ResponseParser<subCardInfo> {

	@Override
	public subCardInfo getResponse(String response) {
		JSONObject jsonObject;
		subCardInfo subCardInfo = null;
		try {
			Util_G.debug_i("LINILQTEST", "开始解析：" + response);
			jsonObject = new JSONObject(response);
			subCardInfo = new subCardInfo(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return subCardInfo;
	}

}
