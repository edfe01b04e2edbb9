/*
 * A stateful pipeline stage that compares each record's key with the previous record's key and
 * time.
 */
package com.lenovo.lps.reaper.sdk.event;

import com.lenovo.lps.reaper.sdk.model.EventRecord;

/**
 * Drops an event that repeats the one before it within a second (a double tap).
 */
public final class EventFilter implements EventStage {
    private String lastKey;
    private long lastTime;

    @Override
    public synchronized boolean accept(EventRecord record) {
        long now = System.currentTimeMillis();
        // Example: "Shop/buy" at 10,000 ms and again at 10,600 ms is dropped. lastTime moves on
        // even for dropped records, so repeats every 600 ms keep being dropped after the first.
        boolean repeat = record.getKey().equals(lastKey) && now - lastTime < 1000;
        lastKey = record.getKey();
        lastTime = now;
        return !repeat;
    }
}
