/*
 * Stored in each EventRecord; StorageManager.take uses it to pick the waiting events it hands
 * over.
 */
package com.lenovo.lps.reaper.sdk.common;

/**
 * Dispatch priority of an event: LV0 goes first.
 */
public enum EventLevel {
    LV0, LV1
}
