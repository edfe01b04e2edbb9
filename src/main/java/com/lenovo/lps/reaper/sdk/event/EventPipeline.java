/*
 * Runs a record through its stages in the order they were added. An empty pipeline accepts and
 * does nothing.
 */
package com.lenovo.lps.reaper.sdk.event;

import com.lenovo.lps.reaper.sdk.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The stages an event passes in the order added.
 */
public final class EventPipeline {
    private final List<EventStage> stages = new ArrayList<EventStage>();

    public void add(EventStage stage) {
        stages.add(stage);
    }

    public void process(EventRecord record) {
        for (EventStage stage : stages) {
            // The first stage that returns false ends processing, and later stages never see the
            // record. So EventFilter must come before PersistentStore to keep repeats out of
            // storage.
            if (!stage.accept(record)) {
                return;
            }
        }
    }
}
