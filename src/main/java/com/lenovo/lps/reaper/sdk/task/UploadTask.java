/*
 * Runs two steps in order on the calling thread: the storage manager's sync if needed, then a
 * fresh ConfigTask run.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.storage.StorageManager;

/**
 * Once the network is back: writes the waiting events out and checks the configuration again.
 */
public final class UploadTask implements Runnable {

    @Override
    public void run() {
        StorageManager.getInstance().syncIfNeeded();
        new ConfigTask().run();
    }
}
