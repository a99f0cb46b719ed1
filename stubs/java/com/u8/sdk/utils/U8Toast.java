/*
 * Stand-in for the U8 framework's U8Toast: shows a short toast on the game activity.
 */
package com.u8.sdk.utils;

import android.widget.Toast;

import com.u8.sdk.U8SDK;
import com.u8.sdk.log.Log;

public class U8Toast {
    public static void showToast(final String msg) {
        final U8SDK sdk = U8SDK.getInstance();
        if (sdk.getContext() == null) {
            Log.w("U8SDK", "toast without an activity: " + msg);
            return;
        }
        sdk.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sdk.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
