/*
 * A single method carries both outcomes; the success flag tells how to read the string.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Receives the outcome of a sign-in request: on success the token, otherwise a USS error code.
 */
public interface AuthCallback {
    void onResult(boolean success, String token);
}
