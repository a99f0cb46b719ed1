package com.elsavia.tool;

import android.util.Log;

import com.elsavia.tagent.TagentConfig;

/**
 * Debug logs, written only while TagentConfig.debug is on.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void debug(String msg) {
        debug("Gism", msg);
    }

    public static void debug(String tag, String msg) {
        if (TagentConfig.debug) {
            Log.d(tag, msg);
        }
    }
}
