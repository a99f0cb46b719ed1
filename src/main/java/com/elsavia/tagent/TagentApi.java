package com.elsavia.tagent;

import android.content.Context;

import java.util.HashMap;

/**
 * The agent: configured once, then counts events.
 */
public interface TagentApi {

    void applyConfig(Context context, TagentOptions config);

    void recordEvent(String eventName, HashMap<String, String> values);
}
