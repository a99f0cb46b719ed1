/*
 * Logs the ret and msg fields of a JSON reply and always returns null.
 */
package zty.sdk.paeser;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.reportCost;
import zty.sdk.utils.Util_G;

public class reportCostParser implements ResponseParser<reportCost> {

	@Override
	public reportCost getResponse(String response) {
		JSONObject jsonObject;
		try {
			Util_G.debug_i("LINILQTEST", "开始解析：" + response);
			jsonObject = new JSONObject(response);
			// getBoolean and getString throw if ret or msg is missing, which skips this log.
			Util_G.debug_i("LINILQTEST", "今日头条上报后台结果：ret=" + jsonObject.getBoolean("ret") + ", msg=" + jsonObject.getString("msg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
