/*
 * Forwards the sign-in SDK's logout to AccountManager2, so the app's login state follows the
 * SDK's.
 */
package so.contacts.hub.account;

import com.lenovo.lsf.lenovoid.SessionListener;

/**
 * A logout in the sign-in SDK logs the app's user out.
 */
class LenovoSessionListener implements SessionListener {

    @Override
    public void onLogout() {
        AccountManager2.getInstance().logout();
    }
}
