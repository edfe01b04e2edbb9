/*
 * Logging entry points for the package. Every method body is empty, so calls have no effect and
 * the enabled flag is not read by these methods.
 */
package com.dratavia.analytics.core;

/**
 * 日志输出（当前实现不输出任何内容）
 */
public final class Logger {
    public static boolean enabled = false; 
 
    public static void error(String tag, String message) {
    }
    
    public static void logException(String tag, String message, Throwable exception) {
    }
    
    public static void info(String tag, String message) {
    }
    
    public static void trace(String tag, String message) {
    }
}
