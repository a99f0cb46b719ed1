package com.elsavia.tagent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elsavia.tool.PrefUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * The agent's device state, ids, times and save folder.
 */
public final class TagentUtils {

    /**
     * "wifi", "mobile" or "none", as of the last updateState.
     */
    static volatile String network = "none";

    private TagentUtils() {
    }

    public static void updateState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                network = "none";
            } else {
                network = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
            }
        } catch (Exception e) {
            network = "none";
        }
    }

    /**
     * A random id made on first use and kept in the SDK's preferences.
     */
    public static String getUniqueId(Context context) {
        String id = PrefUtils.getPrefs(context).getString("unique_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            PrefUtils.getPrefs(context).edit().putString("unique_id", id).apply();
        }
        return id;
    }

    public static String currentTimeString() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(ms));
    }

    /**
     * The folder of the stored batches, made when missing; "" when it cannot be made.
     */
    public static String getSaveDir(Context context) {
        File dir = new File(context.getFilesDir(), "tagent");
        return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : "";
    }
}
