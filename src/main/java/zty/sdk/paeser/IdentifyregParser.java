/*
 * Parses a JSON reply into an identify-code object with only its result and message fields.
 */
package zty.sdk.paeser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Util_G;

public class IdentifyregParser implements ResponseParser<IdentifyCode> {

	@Override
	public IdentifyCode getResponse(String response) {
		IdentifyCode identifyCode = null;
		try {
			Util_G.debug_e("LINILQTEST", "开始解析：" + response);
			JSONObject json = new JSONObject(response);
			identifyCode = new IdentifyCode();
			// Both keys are required; a missing key or malformed text is logged and makes the
			// whole result null. No date fields are read here.
			identifyCode.setResult(json.getString("result")); // 响应码
			identifyCode.setMessage(json.getString("message")); // 描述(预操作)
		} catch (JSONException e) {
			Log.e("LINILQTEST", e.toString());
			e.printStackTrace();
			identifyCode = null;
		}
		return identifyCode;
	}

}
