/*
 * Copies the server's order into a sorted map, then joins it into the order string.
 */
package com.lanvorio.sdk.sjy.alipay;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/** Builds the Alipay app-pay order string (without its sign) from the server's order. */
public class OrderInfoUtil2_0 {

	public static Map<String, String> buildOrderParamMap(AliPayInfo info) {
		// TreeMap sorts keys alphabetically, so the string always comes out as app_id,
		// biz_content, charset, method, notify_url, sign_type, timestamp, version.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("app_id", info.getApp_id());
		params.put("biz_content", info.getBiz_content());
		params.put("charset", info.getCharset());
		params.put("method", info.getMethod());
		params.put("notify_url", info.getNotify_url());
		params.put("sign_type", info.getSign_type());
		params.put("timestamp", info.getTimestamp());
		params.put("version", info.getVersion());
		return params;
	}

	/** key=URL-encoded value pairs joined with "&", in the map's order. */
	public static String buildOrderParam(Map<String, String> params) {
		StringBuilder order = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (order.length() > 0) {
				order.append('&');
			}
			try {
				// A null field makes URLEncoder.encode throw NullPointerException; spaces become +
				// and {"a":1} becomes %7B%22a%22%3A1%7D.
				order.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				order.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return order.toString();
	}
}
