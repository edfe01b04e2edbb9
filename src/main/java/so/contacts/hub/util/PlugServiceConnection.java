/*
 * Sets the bridge's mPlugService to the bound plugin interface when the connection comes up, and
 * back to null when it drops.
 */
package so.contacts.hub.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import so.dratavia.plugin.PlugServiceStub;

class PlugServiceConnection implements ServiceConnection {
    PlugServiceConnection(DrataviaH5JSBridge drataviaH5JSBridge) {
        bridge = drataviaH5JSBridge;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
    	bridge.mPlugService = PlugServiceStub.asInterface(iBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    	bridge.mPlugService = null;
    }
    
    final DrataviaH5JSBridge bridge;
}
