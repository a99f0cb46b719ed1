/*
 * Logs the raw reply, parses it as JSON and lets the QuestionInfo constructor fill itself from the
 * object; a JSONException is printed and null is returned to the caller.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.QuestionInfo;
import zty.sdk.utils.Util_G;

public class subQuestionParser implements ResponseParser<QuestionInfo> {

	@Override
	public QuestionInfo getResponse(String response) {
		JSONObject jsonObject;
		QuestionInfo questionInfo = null;
		try {
			Util_G.debug_i("LINILQTEST", "开始解析：" + response);
			jsonObject = new JSONObject(response);
			questionInfo = new QuestionInfo(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return questionInfo;
	}

}
