package com.lanvorio.sdk.common.manager;

import android.content.Context;

/** Reads the SDK's stored values (the SDK_INFO preferences). */
public class SPManager {

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences("SDK_INFO", Context.MODE_PRIVATE).getString(key, defValue);
	}

	/** The stored mobile number, or "" when none is stored. */
	public static String getMOBILEFromDataBase(Context context) {
		return getString(context, "mobile", "");
	}
}
