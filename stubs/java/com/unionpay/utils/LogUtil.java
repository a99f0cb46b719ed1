/*
 * Stand-in for the UnionPay pay plug-in's LogUtil (outside code that no registry serves): writes the
 * line to the Android log.
 */
package com.unionpay.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
