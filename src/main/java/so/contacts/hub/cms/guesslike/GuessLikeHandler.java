/*
 * Drives the guess-like update cycle on GuessLikeLayout's handler thread: 101 starts a network
 * request, 102 shows newly saved data, and 103 ends a failed attempt. The layout's lock is taken
 * on 101 and released on 102 or 103. All three run in handleMessage on the same thread, so the
 * thread that unlocks is the one that locked.
 */
package so.contacts.hub.cms.guesslike;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.cms.request.CmsRequestParams;
import so.contacts.hub.cms.request.CmsRequestThread;

class GuessLikeHandler extends Handler {
	final GuessLikeLayout layout;
	
	GuessLikeHandler(GuessLikeLayout layout) {
		this.layout = layout;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 101: // start update request
            if (layout.lock.tryLock()) {
            	// Shows the cached list first and sets layout.dataVersion, which the request then
            	// sends to the server.
            	layout.loadLocalCache();
            	layout.request = new CmsRequestParams();
            	layout.request.name = "guess_like_req";
            	layout.request.url = "http://cms.example/view/likes";
            	layout.request.dataVersion = layout.dataVersion;
            	layout.request.body = "";
            	layout.request.tag = "";
            	layout.updateThread = new CmsRequestThread(layout.request, new GuessLikeDataCallback(layout));
            	layout.updateThread.start();
            }
            break;
        case 102: // new data saved
            try {
                layout.loadLocalCache();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unlocking in finally releases the lock even if reloading the cache throws.
                if (layout.lock.isLocked()) {
                    layout.lock.unlock();
                }
            }
            break;
        case 103: // update failed
            if (layout.lock.isLocked()) {
                layout.lock.unlock();
            }
            break;

        default:
            break;
        }
    }
	
}
