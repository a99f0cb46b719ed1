/*
 * Builds a StoreInfo from a JSON reply, copying result, files_data and message as strings;
 * malformed JSON is logged and yields null.
 */
package zty.sdk.paeser;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.http.ResponseParser;
import zty.sdk.model.StoreInfo;

public class StoreInfoParser implements ResponseParser<StoreInfo> {
	/**
	 * @param response
	 * @return 解析得到的StoreInfo，解析失败返回null
	 */
	@Override
	public StoreInfo getResponse(String response) {
		JSONObject jsonObject;
		StoreInfo storeInfo = null;
		try {
			jsonObject = new JSONObject(response);
			storeInfo = new StoreInfo();
			// Absent keys become empty strings through optString, so they never cause a null
			// result.
			storeInfo.setResult(jsonObject.optString("result"));
			storeInfo.setFiles_data(jsonObject.optString("files_data"));
			storeInfo.setMessage(jsonObject.optString("message"));
		} catch (JSONException e) {
			Log.e("GameSDK", e.toString());
			e.printStackTrace();
		}
		return storeInfo;
	}
}
