/*
 * Parses a JSON reply into an online time object. LoginOverTime and message are required, and
 * defaults fill in the optional IsMan and OnlineTime keys.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.Util_G;

public class OnlineTimeParser implements ResponseParser<OnlineTime> {

	@Override
	public OnlineTime getResponse(String response) {
		OnlineTime onlineTime = null;
		try {
			Util_G.debug_i("LINILQTEST","开始解析："+response);
			JSONObject json = new JSONObject(response);
			onlineTime = new OnlineTime();
			onlineTime.setLoginOverTime(json.getString("LoginOverTime"));
			onlineTime.setMessage(json.getString("message"));
			// has() lets absent optional keys fall back without an exception: a missing IsMan
			// becomes "4" and a missing OnlineTime becomes the fixed text "未知". A missing required
			// key still makes the result null.
			if (json.has("IsMan")) {
				onlineTime.setIsMan(json.getString("IsMan"));
			}else{
				onlineTime.setIsMan("4");
			}
			if (json.has("OnlineTime")) {
				onlineTime.setOnlineTime(json.getString("OnlineTime"));
			}else{
				onlineTime.setOnlineTime("未知");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		    onlineTime = null;
		}
		return onlineTime;
	}

}
