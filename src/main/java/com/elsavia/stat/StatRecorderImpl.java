/*
 * Adapts the engine's recorder interface to the agent: init turns the app's identity into
 * TagentOptions, and record forwards each event map, keyed by its category.
 */
package com.elsavia.stat;

import android.content.Context;

import com.elsavia.service.security.SecurityProvider;
import com.elsavia.tagent.TagentManager;
import com.elsavia.tagent.TagentOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the engine's events to the agent, which stores and uploads them.
 */
public final class StatRecorderImpl implements StatRecorder {

    public static final String SDK_VERSION = "1.0";
    private final Context context;
    private final TagentManager tagentManager;

    public StatRecorderImpl(Context context, SecurityProvider securityProvider) {
        this.context = context;
        // Each recorder owns its own agent, built over the given cipher.
        tagentManager = new TagentManager(context, securityProvider);
    }

    @Override
    public void init(String appId, String appName, String channel, String userId) {
        TagentOptions options = new TagentOptions();
        options.appKey = appId;
        options.channel = channel;
        options.sdkVersion = SDK_VERSION;
        // Example: the app name "Demo" with an empty user gives "appName=Demo;userId=".
        options.extraInfo = "appName=" + appName + ";userId=" + userId;
        try {
            // If package info cannot be read, the version falls back to "".
            options.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            options.appVersion = "";
        }
        tagentManager.applyConfig(context, options);
    }

    @Override
    public void record(Map<String, String> event) {
        // The event's name is its ev_ct value, and a copy of the map is passed, so later changes
        // by the caller do not reach the agent.
        tagentManager.recordEvent(event.get("ev_ct"), new HashMap<>(event));
    }
}
