/*
 * Stand-in for the MSA device-id SDK's JLibrary (the OAID helper, which no registry serves): it
 * takes the init call and logs it; it loads nothing.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public final class JLibrary {

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
        Log.i("JLibrary", "InitEntry " + context.getPackageName());
    }
}
