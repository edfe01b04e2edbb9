/*
 * A plain Binder handed to clients in the same process, which get it back as itself.
 */
package so.dratavia.plugin;

import android.os.Binder;
import android.os.IBinder;

/**
 * The binder PlugService hands to the screens of the app's process that bind it.
 */
public class PlugServiceStub extends Binder {

    /**
     * The binder as a PlugServiceStub, or null when it is none (or null).
     */
    public static PlugServiceStub asInterface(IBinder binder) {
        // instanceof is false both for null and for a proxy from another process, so both give
        // null.
        return binder instanceof PlugServiceStub ? (PlugServiceStub) binder : null;
    }
}
