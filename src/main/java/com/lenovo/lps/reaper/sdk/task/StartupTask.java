/*
 * Calls syncIfNeeded, which appends only this process's records not yet written. It does nothing
 * before StorageManager.init.
 */
package com.lenovo.lps.reaper.sdk.task;

import com.lenovo.lps.reaper.sdk.storage.StorageManager;

/**
 * At start with the network up: writes out what earlier runs left waiting.
 */
public final class StartupTask implements Runnable {

    @Override
    public void run() {
        StorageManager.getInstance().syncIfNeeded();
    }
}
