/*
 * The constant's name, upper-cased and wrapped in "__", becomes a domain record's category: Domain
 * gives "__DOMAIN__".
 */
package com.lenovo.lps.reaper.sdk.common;

/**
 * Kinds of records besides events: a domain the app reached.
 */
public enum EventType {
    Domain
}
