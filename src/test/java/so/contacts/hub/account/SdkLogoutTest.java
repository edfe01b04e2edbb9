/*
 * Signs in through the SDK and logs the app in with that account, then sends the SDK's status
 * broadcast and waits until AccountManager2 reports the user logged out.
 */
package so.contacts.hub.account;

import android.app.Application;
import android.content.Intent;

import com.lenovo.lsf.lenovoid.SignInTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.StandInServer;

/**
 * The sign-in SDK's logout reaches the app. (A class of its own: the SDK's logout receiver is
 * registered once per process, on the application of the first test that needs it.)
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLogoutTest {

    /**
     * A logout in the sign-in SDK (its status broadcast) logs out the app's user who logged in
     * with the SDK's account.
     */
    @Test
    public void sdkLogoutLogsTheAppOut() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SignInTestSupport.signIn(app, "13800138000", "lenovo123");
        final AccountManager2 account = AccountManager2.getInstance();
        // The callback is null, so completion is found by polling getRelateUser(2) instead.
        account.loginByAccount(app, null);
        TestSupport.waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.getRelateUser(2) != null;
            }
        });

        // A status of "1" in this broadcast is what must log the app out; if it does not, waitFor
        // fails the test after 15 seconds.
        app.sendBroadcast(new Intent("android.intent.action.LENOVOUSER_STATUS").putExtra("status", "1"));
        TestSupport.waitFor("the logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !account.isLoggedIn();
            }
        });
    }
}
