package com.elsavia.stat;

import java.util.Map;

/**
 * Keeps the engine's events for upload.
 */
public interface StatRecorder {

    void init(String appId, String appName, String channel, String userId);

    void record(Map<String, String> event);
}
