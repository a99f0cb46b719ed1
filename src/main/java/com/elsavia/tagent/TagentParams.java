/*
 * Keeps in static fields the parameters that go with each upload. Setters store the app's
 * identity, refresh reads the device id, the network and the time, and toJson gathers them all
 * into one object. init must come before refresh, because the device id is read through the stored
 * context.
 */
package com.elsavia.tagent;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The common parameters sent with every upload.
 */
public final class TagentParams {

    /**
     * Holds the application context only, set by init.
     */
    private static Context context;
    /**
     * Each field starts as "", so toJson writes every key even before any setter has run.
     */
    private static String appKey = "";
    private static String appVersion = "";
    private static String channel = "";
    private static String sdkVersion = "";
    private static String extraInfo = "";
    private static String uniqueId = "";
    private static String network = "";
    private static String time = "";

    private TagentParams() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAppKey(String value) {
        appKey = value;
    }

    public static void setAppVersion(String value) {
        appVersion = value;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setSdkVersion(String value) {
        sdkVersion = value;
    }

    public static void setExtraInfo(String value) {
        extraInfo = value;
    }

    /**
     * Re-reads what changes between uploads: the device id, the network and the time.
     */
    public static void refresh() {
        // With init not yet called, the context is null and reading the preferences fails.
        uniqueId = TagentUtils.getUniqueId(context);
        // Copies the network as of the last TagentUtils.updateState; refresh does not probe the
        // network itself.
        network = TagentUtils.network;
        // Device-local time, as "yyyy-MM-dd HH:mm:ss".
        time = TagentUtils.currentTimeString();
    }

    static JSONObject toJson() throws JSONException {
        // org.json drops a key whose value is null, so a setter given null removes that field from
        // the upload.
        return new JSONObject().put("appKey", appKey).put("appVersion", appVersion).put("channel", channel)
                .put("sdkVersion", sdkVersion).put("extraInfo", extraInfo).put("uid", uniqueId)
                .put("net", network).put("time", time);
    }
}
