/*
 * Parses a JSON reply into an identify-code object. The result and message keys are required, and
 * the submission date and time are added when the result is "000".
 */
package zty.sdk.paeser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Util_G;

public class IdentifyCodeParser implements ResponseParser<IdentifyCode> {

	@Override
	public IdentifyCode getResponse(String response) {
		IdentifyCode identifyCode = null;
		try {
			Util_G.debug_e("LINILQTEST", "开始解析：" + response);
			JSONObject json = new JSONObject(response);
			identifyCode = new IdentifyCode();
			identifyCode.setResult(json.getString("result")); // 响应码
			identifyCode.setMessage(json.getString("message")); // 描述(预操作)
			// Only a "000" result must carry addDate and addTime. For example,
			// {"result":"000","message":"ok"} lacks them, throws and gives null, while
			// {"result":"101","message":"x"} parses without them.
			if (identifyCode.getResult().equals("000")) {
				identifyCode.setAddDate(json.getString("addDate")); // 提交日期
				identifyCode.setAddTime(json.getString("addTime")); // 提交时间
			}

		} catch (JSONException e) {
			Log.e("LINILQTEST", e.toString());
			e.printStackTrace();
			identifyCode = null;
		}
		return identifyCode;
	}

}
