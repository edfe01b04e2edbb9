package com.lenovo.lps.reaper.sdk.event;

import com.lenovo.lps.reaper.sdk.model.EventRecord;

/**
 * One step an event passes; false stops it there.
 */
public interface EventStage {
    /**
     * Called once per record, in pipeline order. An implementation may keep state across calls, as
     * EventFilter does.
     */
    boolean accept(EventRecord record);
}
