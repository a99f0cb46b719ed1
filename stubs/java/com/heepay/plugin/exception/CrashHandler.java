/*
 * Stand-in for the Heepay plug-in's CrashHandler (outside code that no registry serves): takes the
 * init call and installs nothing.
 */
package com.heepay.plugin.exception;

import android.content.Context;

public class CrashHandler {
    private static final CrashHandler instance = new CrashHandler();

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
