/*
 * Copies prepay_url, prepay_id and orderId from a JSON string into a PrepayResult. On a
 * JSONException it prints an error and returns null if the text did not parse, or a partly filled
 * object if a key was missing.
 */
package com.tellatix.zwx.sdk.util;

import com.tellatix.zwx.sdk.bean.PrepayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfoParser {

	public static PrepayResult parsePrepay(String jsonStr) {
		PrepayResult prepay = null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			prepay = new PrepayResult();
			prepay.setPrepayUrl(jobj.getString("prepay_url"));

			prepay.setPrepayId(jobj.getString("prepay_id"));

			prepay.setOrderId(jobj.getString("orderId"));

		} catch (JSONException e) {
			e.printStackTrace();
			System.err.println("json解析出错");
		}
		return prepay;

	}

}
