/*
 * Worker thread started by checkUpdate. It builds the version request from NewVersionRequestData's
 * JSON and stores it in manager.request, so overlapping checks and release can see it. It then
 * executes the request, which later reports to callback.
 */
package so.contacts.hub.util;

import so.contacts.hub.http.bean.NewVersionRequestData;

class VersionCheckThread extends Thread {
    
    final UpdateManager manager;
    private final MethodTraceListener callback;
    
    VersionCheckThread(UpdateManager manager,
            final MethodTraceListener callback) {
        this.manager = manager;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        NewVersionRequestData data = new NewVersionRequestData();
        manager.request = new VersionRequest(this, "http://android1.update.example/SERVER/interface.s", data.getJsonData(), UpdateInfo.class, null, null, callback);
        manager.request.execute();
    }
    
}
