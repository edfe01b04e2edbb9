/*
 * Holds one event's fields, all set once in the constructor. getKey gives the "category/action"
 * key that EventFilter compares, getLevel gives the level that StorageManager.take sorts by, and
 * toString gives the tab-separated line written to storage.
 */
package com.lenovo.lps.reaper.sdk.model;

import com.lenovo.lps.reaper.sdk.common.EventLevel;

/**
 * One tracked event as it is stored and sent.
 */
public final class EventRecord {
    private final String sessionId;
    private final String category;
    private final String action;
    private final String label;
    /**
     * A double: SystemInfoTask passes SDK_INT, so 30 prints as "30.0".
     */
    private final double value;
    private final String appVersion;
    private final String channel;
    private final EventLevel level;
    private final ParamMap params;

    public EventRecord(String sessionId, String category, String action, String label, double value,
            String appVersion, String channel, EventLevel level, ParamMap params) {
        this.sessionId = sessionId;
        this.category = category;
        this.action = action;
        this.label = label;
        this.value = value;
        this.appVersion = appVersion;
        this.channel = channel;
        this.level = level;
        this.params = params;
    }

    /**
     * An event needs a category and an action.
     */
    public boolean isValid() {
        // Example: category "Shop" with action "" is invalid, and so is a null category.
        return category != null && category.length() > 0 && action != null && action.length() > 0;
    }

    public EventLevel getLevel() {
        return level;
    }

    public String getKey() {
        // Example: "__SESSION__" and "end" give "__SESSION__/end". A null part prints as "null".
        return category + "/" + action;
    }

    /**
     * One line: session, category, action, label, value, version, channel, level, params.
     */
    @Override
    public String toString() {
        // Null fields print as "null", and values are written as they are, without escaping. The
        // params column uses ParamMap.toString.
        return sessionId + "\t" + category + "\t" + action + "\t" + label + "\t" + value + "\t" + appVersion + "\t"
                + channel + "\t" + level + "\t" + params;
    }
}
