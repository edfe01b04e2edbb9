/*
 * Moves every waiting record of one level from storage to the network queue. take removes them
 * from storage before they are enqueued, so one take never hands a record over twice.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.common.EventLevel;
import com.lenovo.lps.reaper.sdk.network.NetworkQueue;
import com.lenovo.lps.reaper.sdk.storage.StorageManager;

final class DispatchTask implements Runnable {
    final NetworkQueue queue;
    final EventLevel level;

    DispatchTask(NetworkQueue queue, EventLevel level) {
        this.queue = queue;
        this.level = level;
    }

    @Override
    public void run() {
        queue.enqueue(StorageManager.getInstance().take(level));
    }
}
