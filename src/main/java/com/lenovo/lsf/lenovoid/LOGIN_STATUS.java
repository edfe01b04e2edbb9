/*
 * A two-value enum; callers compare against ONLINE or OFFLINE.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Whether a Lenovo ID account is signed in on this device.
 */
public enum LOGIN_STATUS {
    ONLINE, OFFLINE
}
