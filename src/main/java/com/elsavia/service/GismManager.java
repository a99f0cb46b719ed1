/*
 * A lazily created singleton that validates the SDK config once and then builds an activity
 * tracker and a stat recorder. Every event it receives is flattened into a map of strings and
 * passed to the recorder. init must run first and succeed: before that, onEvent and getOaid throw,
 * while onExitApp and onAppResumed do nothing. init registers the manager as the tracker's
 * listener, so tracker callbacks arrive here and become events through onEvent.
 */
package com.elsavia.service;

import android.content.Context;

import com.elsavia.sdk.GismConfig;
import com.elsavia.sdk.GismEventBuilder;
import com.elsavia.sdk.event.IGismEvent;
import com.elsavia.service.detect.ActivityTracker;
import com.elsavia.service.detect.StartCollectTask;
import com.elsavia.service.detect.LifecycleListener;
import com.elsavia.service.security.SecurityProvider;
import com.elsavia.stat.StatRecorder;
import com.elsavia.stat.StatRecorderImpl;
import com.elsavia.tagent.TagentConfig;
import com.elsavia.tool.ApplicationChecker;
import com.elsavia.tool.GismLogger;
import com.elsavia.tool.OaidProvider;

import java.util.HashMap;
import java.util.Map;

public class GismManager implements GismApi, LifecycleListener {

	/**
	 * volatile makes the double-checked lock in getInstance publish a fully built instance.
	 */
	private static volatile GismManager instance;
	/**
	 * Set only at the end of init, so a failed check leaves the manager uninitialised and
	 * retryable.
	 */
	private static volatile boolean initialized = false;

    /**
     * Independent of init and of the singleton; it only forwards to the agent config.
     */
    public static void startAgent() {
        TagentConfig.init();
    }

    private GismManager() {

	}

	public static GismManager getInstance() {
		if (instance == null) {
			synchronized (GismManager.class) {
				if (instance == null) {
					instance = new GismManager();
				}
			}
		}
		return instance;
	}

	private StatRecorder statRecorder;
	private ActivityTracker detector;
	private Context appContext;

	@Override
	public final synchronized void init(GismConfig config) {
		if (initialized) {
			GismLogger.log("init sdk fail: already init");
			return;
		}

		if (config == null) {
			GismLogger.log("init sdk fail: config is null");
			throw new IllegalArgumentException("SDK config is null");
		}

		if (!config.checkParams()) {
			GismLogger.log("init sdk fail: config check fail");
			throw new IllegalArgumentException("SDK config check fail");
		}

		if (!ApplicationChecker.isInitialized()) {
			GismLogger.log("init sdk fail: should call init() on Application#onCreate()");
			throw new RuntimeException("Should call init() on Application#onCreate()");
		}

		GismLogger.log("init sdk success");
		// The application context is kept for getOaid, which does not take the lock and runs after
		// the flag is set.
		appContext = config.getApplication().getApplicationContext();
		detector = new ActivityTracker(config.getApplication());
		// This wiring must happen before initialized is set, because the callbacks depend on
		// detector.
		detector.listener = this;
		statRecorder = new StatRecorderImpl(appContext, new SecurityProvider());
		statRecorder.init(config.getAppID(),
				config.getAppName(),
				config.getAppChannel(),
				config.getUserID());

		initialized = true;
	}

	@Override
	public final void onEvent(long timeStamp, IGismEvent event) {
		// Reads the volatile flag without the lock, so a call made during init still sees false
		// and throws.
		if (!initialized) {
			throw new RuntimeException("Have to call init() before call onEvent()");
		}

		if (event == null) {
			GismLogger.log("call onEvent() fail : event is null");
			return;
		}

		if (!event.checkParams()) {
			GismLogger.log("call onEvent() fail : event ( type " + event.getType() + " ) check params fail");
			return;
		}

		// With category "c", action "a" and timestamp 1000 this gives {ev_ct:c, ev_ac:a, ts:1000}.
		// The event's own values are added afterwards, so a value keyed ev_ct, ev_ac or ts
		// replaces the base entry.
		Map<String, String> map = new HashMap<>();
		map.put("ev_ct", event.getCategory());
		map.put("ev_ac", event.getAction());
		map.put("ts", String.valueOf(timeStamp));

		Map<String, String> values = event.getValues();
		if (values != null && !values.isEmpty()) {
			map.putAll(values);
		}

		statRecorder.record(map);
		GismLogger.log("call onEvent() success : " + map.toString());
	}

	@Override
	public final void onExitApp() {
		if (!initialized) {
			return;
		}

		GismLogger.log("onExitApp: " + detector.currentActivityId);
		// Expires the current activity first, while the tracker still runs, and only then stops
		// it.
		detector.expireActivity(detector.currentActivityId, false);
		detector.stop();
	}

	@Override
	public final void onAppResumed() {
		if (!initialized) {
			return;
		}

		// re-check the tracker state after a short delay
		detector.timerHandler.postDelayed(new StartCollectTask(detector), 1000L);
	}

	@Override
	public final String getOaid() {
		if (!initialized) {
			throw new RuntimeException("Have to call init() before call getOaidSync()");
		}

		return OaidProvider.getOaid(appContext);
	}

	@Override
	public final void onAppLaunch(long timeStamp, boolean isActive, boolean isTodayFirst) {
		GismLogger.log("App launch: isTodayFirst = " + isTodayFirst + " , launchTimeStamp = " + timeStamp);
		// Only the day's first launch emits an open event, typed "active" when isActive is true
		// and "openpage" otherwise.
		if (isTodayFirst) {
			onEvent(timeStamp, GismEventBuilder.onOpenGismEvent().openType(isActive ? "active" : "openpage").build());
		}
	}

	@Override
	public final void onPageRecord(long usedTime, long launchTimeStamp, String detailInfo) {
		GismLogger.log("onPageRecord: usedTime = " + usedTime + " , launchTimeStamp = " + launchTimeStamp + " , detailInfo = " + detailInfo);
		// Throws through onEvent if this is called before init.
		onEvent(launchTimeStamp, GismEventBuilder.onUseGismEvent().usedTime(usedTime).usedDetail(detailInfo).build());
	}

}
