/*
 * A one-method callback with no arguments and no result.
 */
package com.lenovo.lsf.lenovoid;

/**
 * Called once a setup step has finished.
 */
public interface Completion {
    void onComplete();
}
