/*
 * A one-method listener; the call carries no details about the logout.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Told when the signed-in Lenovo ID account logs out.
 */
public interface SessionListener {
    void onLogout();
}
