package com.elsavia.sdk.event;

import java.util.Map;

/**
 * An event to report: its category (ev_ct), action (ev_ac) and values.
 */
public interface IGismEvent {

    boolean checkParams();

    String getType();

    String getCategory();

    String getAction();

    Map<String, String> getValues();
}
