/*
 * Carries one share request from DrataviaH5JSBridge to the main thread, where run hands the page's
 * JSON to ShareHelper together with the bridge's screen.
 */
package so.contacts.hub.util;

/**
 * Shares a page's share data on the main thread.
 */
class ShareRunnable implements Runnable {

    final DrataviaH5JSBridge bridge;
    private final String jsonShareData;

    ShareRunnable(DrataviaH5JSBridge bridge, String jsonShareData) {
        this.bridge = bridge;
        this.jsonShareData = jsonShareData;
    }

    @Override
    public void run() {
        ShareHelper.shareFromJson(bridge.mActivity, jsonShareData);
    }
}
