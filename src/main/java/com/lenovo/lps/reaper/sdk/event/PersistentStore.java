/*
 * The storing stage of the pipeline. Its constructor points the shared StorageManager at the app's
 * files, and each accepted record is appended to the waiting list in memory.
 */
package com.lenovo.lps.reaper.sdk.event;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.model.EventRecord;
import com.lenovo.lps.reaper.sdk.storage.StorageManager;

/**
 * The last stage: keeps the event in storage until dispatch.
 */
public final class PersistentStore implements EventStage {

    public PersistentStore(Context context) {
        // Building this stage is what gives StorageManager its file; before that, syncIfNeeded
        // writes nothing.
        StorageManager.getInstance().init(context);
    }

    @Override
    public boolean accept(EventRecord record) {
        StorageManager.getInstance().add(record);
        // Always true, so a stage added after this one still runs.
        return true;
    }
}
