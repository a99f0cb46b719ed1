package com.elsavia.service.detect;

/**
 * The app's launch and page records, under the names the engine gives them; the tracker's
 * callbacks arrive here.
 */
public interface LifecycleListener extends DetectCallback {

    void onAppLaunch(long timeStamp, boolean isActive, boolean isTodayFirst);

    void onPageRecord(long usedTime, long launchTimeStamp, String detailInfo);

    @Override
    default void onDurationReport(long totalTime, long startTime, String log) {
        onPageRecord(totalTime, startTime, log);
    }

    @Override
    default void onTimeout(long timeStamp, boolean isActive, boolean isTodayFirst) {
        onAppLaunch(timeStamp, isActive, isTodayFirst);
    }
}
