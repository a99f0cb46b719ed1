package com.elsavia.tagent;

import java.util.HashMap;

/**
 * Counts of the events not saved yet, by their "key=value`" text.
 */
public final class EventCache {

    HashMap<String, Integer> events = new HashMap<>();

    public HashMap<String, Integer> getEvents() {
        return events;
    }

    public int getCount() {
        int count = 0;
        for (Integer n : events.values()) {
            count += n;
        }
        return count;
    }
}
