package com.elsavia.tagent;

import android.util.Log;

/**
 * The agent's global switches.
 */
public final class TagentConfig {

    /**
     * Turns on the agent's logs and its monitor counters.
     */
    public static volatile boolean debug = false;

    private TagentConfig() {
    }

    /**
     * Debug follows the device's log level for the tag "Tagent" (setprop log.tag.Tagent DEBUG).
     */
    public static void init() {
        debug = Log.isLoggable("Tagent", Log.DEBUG);
    }
}
