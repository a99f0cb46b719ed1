/*
 * Stand-in for the com.ss.android applog SDK's EventUtils (an ad-attribution SDK no registry
 * serves): it takes the register, login and purchase reports and logs them; nothing is sent.
 */
package com.ss.android.common.lib;

import android.util.Log;

public final class EventUtils {

    private static final String TAG = "EventUtils";

    private EventUtils() {
    }

    public static void setRegister(String method, boolean success) {
        Log.i(TAG, "register method=" + method + " success=" + success);
    }

    public static void setLogin(String method, boolean success) {
        Log.i(TAG, "login method=" + method + " success=" + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel, String currency,
                                   boolean success, int amount) {
        Log.i(TAG, "purchase type=" + type + " name=" + name + " id=" + id + " num=" + num + " channel=" + channel
                + " amount=" + amount + " " + currency + " success=" + success);
    }
}
