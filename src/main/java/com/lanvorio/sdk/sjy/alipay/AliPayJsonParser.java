/*
 * Reads an order reply as JSON and copies the nine string fields of its "Android" object into a
 * new AliPayInfo.
 */
package com.lanvorio.sdk.sjy.alipay;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayJsonParser {

	public static AliPayInfo parse(String strJson) {
		AliPayInfo info = null;
		try {
			JSONObject json = new JSONObject(strJson);
			// The info is created before the key check, so valid JSON without an "Android" key
			// yields an empty AliPayInfo rather than null.
			info = new AliPayInfo();
			if (json.has("Android")) {
				JSONObject anroidJson = json.getJSONObject("Android");

				// getString throws if any of these keys is absent, and the catch then turns the
				// whole result into null, as it does for malformed JSON.
				info.setSign(anroidJson.getString("sign"));
				info.setTimestamp(anroidJson.getString("timestamp"));
				info.setBiz_content(anroidJson.getString("biz_content"));
				info.setSign_type(anroidJson.getString("sign_type"));
				info.setNotify_url(anroidJson.getString("notify_url"));
				info.setCharset(anroidJson.getString("charset"));
				info.setMethod(anroidJson.getString("method"));
				info.setApp_id(anroidJson.getString("app_id"));
				info.setVersion(anroidJson.getString("version"));

			}

		} catch (JSONException e) {
			System.err.println("解析出错");
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
