/*
 * Stand-in for the com.ss.android applog SDK's TeaConfig (an ad-attribution SDK no registry
 * serves): the settings TeaConfigBuilder makes and TeaAgent.init takes.
 */
package com.ss.android.common.applog;

import android.content.Context;

public final class TeaConfig {

    final Context context;
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }

    @Override
    public String toString() {
        return "appName=" + appName + " channel=" + channel + " aid=" + aid;
    }
}
