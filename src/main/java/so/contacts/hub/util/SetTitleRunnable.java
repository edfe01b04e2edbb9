/*
 * Sets the given title on the bridge's activity when it is a YellowPageDetailActivity; for any
 * other activity run does nothing.
 */
package so.contacts.hub.util;

import so.contacts.hub.ui.yellowpage.YellowPageDetailActivity;

class SetTitleRunnable implements Runnable {
    SetTitleRunnable(DrataviaH5JSBridge drataviaH5JSBridge, String title) {
    	bridge = drataviaH5JSBridge;
        this.title = title;
    }

    public void run() {
    	if((bridge.mActivity instanceof YellowPageDetailActivity)){ 
    		((YellowPageDetailActivity)(bridge.mActivity)).setTitle(title);
    	}
    }
    
    final DrataviaH5JSBridge bridge;
    private final String title;
}
