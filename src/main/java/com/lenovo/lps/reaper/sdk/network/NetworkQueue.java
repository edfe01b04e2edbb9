/*
 * Collects records handed over by DispatchTask, in arrival order, under this object's lock.
 * Nothing shown here removes them.
 */
package com.lenovo.lps.reaper.sdk.network;

import com.lenovo.lps.reaper.sdk.model.EventRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Events dispatched and waiting for the sender.
 */
public final class NetworkQueue {
    private NetworkSender sender;
    private final List<EventRecord> queue = new ArrayList<EventRecord>();

    public void setSender(NetworkSender sender) {
        this.sender = sender;
    }

    public synchronized void enqueue(List<EventRecord> records) {
        // Appends the whole batch under the lock, so batches from different threads never
        // interleave; an empty list adds nothing.
        queue.addAll(records);
    }
}
