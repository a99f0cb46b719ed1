package com.elsavia.sdk;

import com.elsavia.sdk.event.IGismEvent;
import com.elsavia.service.GismManager;

/**
 * The SDK's facade: start it once with a config, then report events.
 */
public final class GismSDK {

    private static volatile boolean started = false;

    private GismSDK() {
    }

    public static void init(GismConfig config) {
        GismManager.startAgent();
        GismManager.getInstance().init(config);
        started = true;
    }

    /**
     * Events reported before init are dropped: the callers report from their success paths and
     * must not fail there.
     */
    public static void onEvent(IGismEvent event) {
        if (started) {
            GismManager.getInstance().onEvent(System.currentTimeMillis(), event);
        }
    }
}
