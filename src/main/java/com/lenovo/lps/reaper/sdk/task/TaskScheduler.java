/*
 * Keeps one single-thread executor per queue number, created on first use. Tasks in the same queue
 * run one at a time in submission order, while different queues may run at the same time.
 */
package com.lenovo.lps.reaper.sdk.task;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the tracker's work off the caller's thread, in order within each queue: 0 setup and
 * session, 1 records, 2 dispatch.
 */
public final class TaskScheduler {
    private static final TaskScheduler instance = new TaskScheduler();
    private final Map<Integer, ExecutorService> queues = new HashMap<Integer, ExecutorService>();

    public static TaskScheduler getInstance() {
        return instance;
    }

    /**
     * Synchronized so two callers cannot create two executors for the same queue number.
     */
    public synchronized void schedule(int queue, Runnable task) {
        ExecutorService executor = queues.get(Integer.valueOf(queue));
        if (executor == null) {
            // Any int works as a queue number; a new number gets its own executor and thread.
            executor = Executors.newSingleThreadExecutor();
            queues.put(Integer.valueOf(queue), executor);
        }
        executor.execute(task);
    }
}
