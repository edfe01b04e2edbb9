/*
 * Builds runnables for TaskScheduler. Record and domain tasks carry a record into the attached
 * EventGate, and so through the pipeline. Dispatch tasks move one level's stored records to the
 * attached NetworkQueue. Each task captures the gate or queue at creation, so attach must run
 * before tasks are created; a later attach does not change tasks already made.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.common.EventLevel;
import com.lenovo.lps.reaper.sdk.common.EventType;
import com.lenovo.lps.reaper.sdk.config.TrackerConfig;
import com.lenovo.lps.reaper.sdk.event.EventGate;
import com.lenovo.lps.reaper.sdk.model.EventRecord;
import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lps.reaper.sdk.network.NetworkQueue;

/**
 * Makes the tasks that move events: into the pipeline, and from storage to the network queue.
 */
public final class EventDispatcher {
    /**
     * Null until attach; tasks built before then hold null and fail when run.
     */
    private EventGate gate;
    private NetworkQueue queue;

    public void attach(EventGate gate) {
        this.gate = gate;
    }

    public void attach(NetworkQueue queue) {
        this.queue = queue;
    }

    public Runnable createRecordTask(EventRecord record) {
        return new RecordTask(gate, record);
    }

    public Runnable createDomainTask(String domain, EventType type) {
        TrackerConfig config = TrackerConfig.getInstance();
        // Example: Domain with "example.org" gives category "__DOMAIN__" and action "example.org".
        // Level is fixed at LV1 here, not taken from AppInfoCollector.getEventLevel.
        return new RecordTask(gate, new EventRecord(config.getSessionId(), "__" + type.name().toUpperCase() + "__",
                domain, null, 0, config.getAppVersion(), config.getChannel(), EventLevel.LV1, new ParamMap()));
    }

    public Runnable createDispatchTask(EventLevel level) {
        return new DispatchTask(queue, level);
    }
}
