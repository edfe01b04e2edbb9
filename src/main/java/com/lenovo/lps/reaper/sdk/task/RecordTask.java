/*
 * Runs on a scheduler thread and offers one prepared record to the gate it was given. A gate that
 * was null at creation makes run throw NullPointerException.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.event.EventGate;
import com.lenovo.lps.reaper.sdk.model.EventRecord;

final class RecordTask implements Runnable {
    final EventGate gate;
    final EventRecord record;

    RecordTask(EventGate gate, EventRecord record) {
        this.gate = gate;
        this.record = record;
    }

    @Override
    public void run() {
        gate.offer(record);
    }
}
