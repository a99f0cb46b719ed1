/*
 * Classifies a launch by comparing its date with what the SDK's preferences recorded last time,
 * then updates those records and reports the result straight to the listener.
 */
package com.elsavia.service.detect;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsavia.tool.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Works out the kind of a launch: the first on this device (activation) and the first of the day.
 */
public final class PhoneStateMonitor {

    public interface Listener {
        void onTimeout(long timeStamp, boolean isActive, boolean isTodayFirst);
    }

    private static final String KEY_ACTIVATED = "activated";
    private static final String KEY_LAST_DAY = "last_launch_day";
    private final Context context;

    public PhoneStateMonitor(Context context) {
        this.context = context;
    }

    public void start(long startTime, Listener listener) {
        SharedPreferences prefs = PrefUtils.getPrefs(context);
        // The day key comes from the device's default time zone, so the first launch of the day
        // follows local midnight.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(startTime));
        // isActive stays true until some start has written the activated flag, which happens only
        // on the first run.
        boolean isActive = !prefs.getBoolean(KEY_ACTIVATED, false);
        // On the first run the stored day is "", so that launch is also the first of the day.
        boolean isTodayFirst = !day.equals(prefs.getString(KEY_LAST_DAY, ""));
        // The new state is saved before the listener is told, so a second start on the same day
        // sees isTodayFirst false.
        prefs.edit().putBoolean(KEY_ACTIVATED, true).putString(KEY_LAST_DAY, day).apply();
        listener.onTimeout(startTime, isActive, isTodayFirst);
    }
}
