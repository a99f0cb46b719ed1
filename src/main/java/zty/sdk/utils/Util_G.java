package zty.sdk.utils;

import android.util.Log;

/**
 * Debug log of the zty SDK; it writes only while debug is on (set by GameSDK.initSDK).
 */
public class Util_G {

	public static boolean debug = true;

	public static void debug(Object msg) {
		debug_i("zty", String.valueOf(msg));
	}

	public static void debug_i(String tag, String msg) {
		if (debug) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void debug_e(String tag, String msg) {
		if (debug) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
