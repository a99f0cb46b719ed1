package com.elsavia.service.detect;

/**
 * What ActivityTracker reports: the time spent on pages, and the launch once its kind is known.
 */
public interface DetectCallback {

    void onDurationReport(long totalTime, long startTime, String log);

    void onTimeout(long timeStamp, boolean isActive, boolean isTodayFirst);
}
