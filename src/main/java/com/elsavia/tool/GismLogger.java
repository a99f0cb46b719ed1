package com.elsavia.tool;

import android.util.Log;

/**
 * The SDK's log of its public calls.
 */
public final class GismLogger {

    private GismLogger() {
    }

    public static void log(String msg) {
        Log.i("Gism", msg);
    }
}
