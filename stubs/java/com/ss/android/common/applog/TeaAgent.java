/*
 * Stand-in for the com.ss.android applog SDK's TeaAgent (an ad-attribution SDK no registry
 * serves): it takes the init call and logs it; nothing is sent.
 */
package com.ss.android.common.applog;

import android.util.Log;

public final class TeaAgent {

    private TeaAgent() {
    }

    public static void init(TeaConfig config) {
        Log.i("TeaAgent", "init " + config);
    }
}
