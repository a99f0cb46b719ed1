/*
 * Stand-in for the com.ss.android applog SDK's TeaConfigBuilder (an ad-attribution SDK no registry
 * serves): builds the TeaConfig that TeaAgent.init takes.
 */
package com.ss.android.common.applog;

import android.content.Context;

public final class TeaConfigBuilder {

    private String appName;
    private String channel;
    private int aid;

    public static TeaConfigBuilder create(Context context) {
        return new TeaConfigBuilder();
    }

    public TeaConfigBuilder setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public TeaConfigBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public TeaConfigBuilder setAid(int aid) {
        this.aid = aid;
        return this;
    }

    public TeaConfig createTeaConfig() {
        return new TeaConfig(appName, channel, aid);
    }
}
