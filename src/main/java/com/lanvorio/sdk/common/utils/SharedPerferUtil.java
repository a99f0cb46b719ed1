/*
 * Lazy singleton that stores the IMEI in the private SDK_INFO preferences, which SPManager also
 * reads.
 */
package com.lanvorio.sdk.common.utils;

import android.content.Context;

/** The SDK's own stored values (the SDK_INFO preferences). */
public class SharedPerferUtil {
	private static SharedPerferUtil instance;

	public static synchronized SharedPerferUtil getInstance() {
		if (instance == null) {
			instance = new SharedPerferUtil();
		}
		return instance;
	}

	public void setImei(Context context, String imei) {
		// apply() returns before the disk write finishes.
		context.getSharedPreferences("SDK_INFO", Context.MODE_PRIVATE).edit().putString("imei", imei).apply();
	}
}
