/*
 * Declaration order gives Normal ordinal 0 and Smart ordinal 1, so reordering the constants
 * changes ordinal().
 */
package com.lenovo.lps.reaper.sdk.common;

/**
 * Normal: one session per start. Smart: page views open a new session once the old one expired.
 */
public enum TrackingMode {
    Normal, Smart
}
