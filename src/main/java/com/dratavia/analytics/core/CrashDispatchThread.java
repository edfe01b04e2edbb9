/*
 * Runs on its own thread, waits 200 ms, then passes the crash saved in the given CrashHandler to
 * the handler that was in place before it was installed.
 */
package com.dratavia.analytics.core;

/** 稍等片刻后把异常交还给原来的默认处理器 */
final class CrashDispatchThread extends Thread {

    private CrashHandler handler;

    CrashDispatchThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        handler.defaultHandler.uncaughtException(handler.crashThread, handler.crashThrowable);
    }
}
