/*
 * Holds the SDK's settings, filled in through a builder that newBuilder starts from an
 * Application; checkParams tells whether every setting is present.
 */
package com.elsavia.sdk;

import android.app.Application;
import android.text.TextUtils;

/**
 * The SDK's settings: the application and the app's id, name and channel.
 */
public final class GismConfig {

    private Application application;
    private String appID;
    private String appName;
    private String appChannel;

    private GismConfig() {
    }

    public static Builder newBuilder(Application application) {
        return new Builder(application);
    }

    /**
     * True only when the application is non-null and the id, name and channel are each non-empty;
     * TextUtils.isEmpty treats null and "" alike, so either one fails the check.
     */
    public boolean checkParams() {
        return application != null && !TextUtils.isEmpty(appID) && !TextUtils.isEmpty(appName)
                && !TextUtils.isEmpty(appChannel);
    }

    public Application getApplication() {
        return application;
    }

    public String getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppChannel() {
        return appChannel;
    }

    /**
     * No builder call sets a user, so events go out without one.
     */
    public String getUserID() {
        return "";
    }

    public static final class Builder {
        /**
         * Each builder wraps a single config, and build returns that same object rather than a
         * copy, so setters called after build still change the config already handed out.
         */
        private final GismConfig config = new GismConfig();

        /**
         * Package-private: code outside this package gets a builder only through newBuilder.
         */
        Builder(Application application) {
            config.application = application;
        }

        public Builder appID(String appID) {
            config.appID = appID;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return config;
        }
    }
}
