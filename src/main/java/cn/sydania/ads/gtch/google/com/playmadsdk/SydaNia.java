package cn.sydania.ads.gtch.google.com.playmadsdk;

import android.content.ContentValues;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import cn.sydania.ads.gtch.google.com.playmadsdk.Model.Data.DatabaseHelper;

/**
 * Keeps the app's sign-in and sign-up events in the events table, one row each: the session,
 * category "user", the action, the label, the value and the UTC time.
 */
public final class SydaNia {

	private static final SydaNia INSTANCE = new SydaNia();
	private final String sessionId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
	private Context databaseContext;
	private DatabaseHelper database;

	private SydaNia() {
	}

	public static SydaNia getInstance() {
		return INSTANCE;
	}

	public void sendSigninEvent(String label, int value) {
		sendEvent("signin", label, value);
	}

	public void sendSignupEvent(String label, int value) {
		sendEvent("signup", label, value);
	}

	/**
	 * Nothing hands this SDK a Context, so it keeps its events through the process's Application;
	 * without one the event is dropped.
	 */
	private synchronized void sendEvent(String action, String label, int value) {
		Context app = application();
		if (app == null) {
			return;
		}
		if (app != databaseContext) {
			databaseContext = app;
			database = new DatabaseHelper(app, "cn.sydania.db", "1", null);
		}
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		ContentValues row = new ContentValues();
		row.put("sid", sessionId);
		row.put("cat", "user");
		row.put("act", action);
		row.put("lab", label);
		row.put("val", value);
		row.put("utc", utc.format(new Date()));
		database.insert("events", Collections.singletonList(row));
	}

	private static Context application() {
		try {
			return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		} catch (Exception e) {
			return null;
		}
	}
}
