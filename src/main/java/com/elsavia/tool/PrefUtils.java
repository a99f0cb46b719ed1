/*
 * Opens the SDK's SharedPreferences file "gism_sdk", private to the app.
 */
package com.elsavia.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's private preferences.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("gism_sdk", Context.MODE_PRIVATE);
    }
}
