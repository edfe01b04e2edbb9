/*
 * Hands each record to the pipeline set by setPipeline. Records offered before a pipeline is set
 * are dropped without notice, so the pipeline has to be attached before recording starts.
 */
package com.lenovo.lps.reaper.sdk.event;

import com.lenovo.lps.reaper.sdk.model.EventRecord;

/**
 * Where recorded events enter the pipeline.
 */
public final class EventGate {
    private EventPipeline pipeline;

    public void setPipeline(EventPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public void offer(EventRecord record) {
        if (pipeline != null) {
            pipeline.process(record);
        }
    }
}
