/*
 * A process-wide singleton holding waiting records in memory, in arrival order. synced counts how
 * many of the leading records have already been written to the file. syncIfNeeded appends the
 * rest, and take removes one level's records while keeping synced consistent. init must run first
 * to set the file.
 */
package com.lenovo.lps.reaper.sdk.storage;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.common.EventLevel;
import com.lenovo.lps.reaper.sdk.common.Logger;
import com.lenovo.lps.reaper.sdk.model.EventRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Recorded events waiting for dispatch, per level; sync appends them to reaper_events.txt in the
 * app's files so they outlive the process.
 */
public final class StorageManager {
    private static final StorageManager instance = new StorageManager();
    private File file;
    private final List<EventRecord> pending = new ArrayList<EventRecord>();
    /**
     * Invariant: entries 0 to synced-1 of pending are already in the file and the rest are not.
     */
    private int synced;

    public static StorageManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        file = new File(context.getFilesDir(), "reaper_events.txt");
    }

    public synchronized void add(EventRecord record) {
        pending.add(record);
    }

    public synchronized void syncIfNeeded() {
        // Nothing to do when init has not run or every waiting record is already written.
        if (file == null || synced == pending.size()) {
            return;
        }
        try {
            // Opened in append mode, so lines from earlier syncs stay in the file.
            FileOutputStream out = new FileOutputStream(file, true);
            for (EventRecord record : pending.subList(synced, pending.size())) {
                // Each record becomes its tab-separated toString line plus a newline, encoded as
                // UTF-8.
                out.write((record + "\n").getBytes("UTF-8"));
            }
            out.close();
            // Raised only after a clean close. If anything throws, synced stays put and the next
            // sync writes the same range again.
            synced = pending.size();
        } catch (Exception e) {
            Logger.debug("StorageManager", "sync failed", e);
        }
    }

    /**
     * Removes and returns the waiting events of the level.
     */
    public synchronized List<EventRecord> take(EventLevel level) {
        List<EventRecord> taken = new ArrayList<EventRecord>();
        int index = 0;
        int keptSynced = synced;
        // Iterates over a copy, because removing from pending while iterating it directly would
        // throw ConcurrentModificationException.
        for (EventRecord record : new ArrayList<EventRecord>(pending)) {
            if (record.getLevel() == level) {
                taken.add(record);
                // EventRecord does not override equals, so this removes that very object.
                pending.remove(record);
                // index counts positions in the original list. Example: pending A(LV0) B(LV1)
                // C(LV0) D(LV1) with synced 3, taking LV0: A at 0 and C at 2 are below 3, so
                // synced becomes 1 and B stays marked as written.
                if (index < synced) {
                    keptSynced--;
                }
            }
            index++;
        }
        synced = keptSynced;
        return taken;
    }
}
