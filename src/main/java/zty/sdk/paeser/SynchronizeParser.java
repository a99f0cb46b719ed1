/*
 * Logs the raw reply, parses it as JSON and passes the object to the SynchronizeInfo constructor
 * to fill its fields; any JSONException is printed and the method returns null.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.SynchronizeInfo;
import zty.sdk.utils.Util_G;

public class SynchronizeParser implements ResponseParser<SynchronizeInfo> {

	@Override
	public SynchronizeInfo getResponse(String response) {
		JSONObject jsonObject;
		SynchronizeInfo info = null;
		try {
			Util_G.debug_i("LINILQTEST", "开始解析：" + response);
			jsonObject = new JSONObject(response);
			info = new SynchronizeInfo(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

}
