/*
 * Shows that the provider's logged-in state follows the sign-in SDK, false before
 * SignInTestSupport.signIn and true after. A login() call then reports success through the
 * callback, with the mobile and user id taken from the sign-in server.
 */
package so.contacts.hub.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lenovo.lsf.lenovoid.SignInTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LenovoAccountProviderTest {

    /**
     * The provider logs in through the sign-in SDK: with a Lenovo ID signed in, login succeeds and
     * the user id and verified phone come from the sign-in server.
     */
    @Test
    public void signedInLenovoIdLogsIn() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LenovoAccountProvider provider = LenovoAccountProvider.getInstance();
        assertFalse(provider.isLoggedIn());
        SignInTestSupport.signIn(app, "13800138000", "lenovo123");
        assertTrue(provider.isLoggedIn());

        // 0 means no callback has come yet; success, fail and cancel write 1, -1 and -2, so the
        // wait ends on whichever arrives and the assert tells them apart.
        final int[] result = new int[1];
        provider.login(app, new LoginCallback() {
            @Override
            public void onSuccess() {
                result[0] = 1;
            }

            @Override
            public void onFail(int code) {
                result[0] = -1;
            }

            @Override
            public void onCancel() {
                result[0] = -2;
            }
        });
        // waitFor idles the main looper, so a callback posted to the main thread gets to run.
        TestSupport.waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != 0;
            }
        });
        assertEquals(1, result[0]);
        assertEquals("13800138000", provider.getAccountInfo().getMobile());
        assertEquals("10001", provider.getUserId(false));
    }
}
