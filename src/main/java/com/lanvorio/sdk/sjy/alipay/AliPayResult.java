/*
 * Picks the resultStatus, result and memo values out of a raw string map and ignores other keys; a
 * null map, or a missing key, leaves the field null.
 */
package com.lanvorio.sdk.sjy.alipay;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult {
	// 支付状态码
	private String resultStatus;
	private String result;
	// 结果信息
	private String memo;

	public AliPayResult(Map<String, String> rawResult) {

		if (rawResult == null) {
			return;
		}
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	@Override
	public String toString() {
		// Each value is wrapped in braces, so a null field prints as {null}.
		return "resultStatus={" + resultStatus + "};memo=" + "{" + memo
				+ "};result={" + result + "}";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
