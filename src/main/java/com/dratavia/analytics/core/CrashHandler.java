/*
 * Installs itself once as the process-wide uncaught exception handler and remembers the previous
 * one. On a crash it calls MobclickAgent.onPause, stores the thread and throwable in
 * package-visible fields, and starts a CrashDispatchThread, which reads those fields to hand the
 * crash on. init must run before any crash; until then context is null and crashes are ignored
 * here.
 */
package com.dratavia.analytics.core;

import android.content.Context;

import com.dratavia.analytics.MobclickAgent;

/**
 * 捕获未处理的异常，调用 MobclickAgent.onPause 后交给原来的默认处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Read by CrashDispatchThread together with crashThread and crashThrowable, which must be set
     * before that thread starts.
     */
    Thread.UncaughtExceptionHandler defaultHandler;
    Thread crashThread;
    Throwable crashThrowable;
    
    private Context context = null;
    
    private static CrashHandler INSTANCE = new CrashHandler();
    
    private CrashHandler() {
    }
    
    public static CrashHandler getInstance() {
        return INSTANCE;
    }
    
    /**
     * 注册为默认异常处理器，只在第一次调用时生效
     */
    public final void init(Context ctx) {
        // Later calls keep the first context, so defaultHandler is never overwritten with this
        // instance.
        if (context == null) {
            context = ctx;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);        // 将当前实例设为系统默认的异常处理器
        }
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {

        // Without init the exception is neither recorded nor forwarded.
        if (context != null) {  
            MobclickAgent.onPause(context);

            crashThread = thread;
            crashThrowable = throwable;

            new CrashDispatchThread(this).start();
        }
    }
}
