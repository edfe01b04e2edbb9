/*
 * Robolectric tests for UserAuthManager.getServiceToken. With no account cached it opens the login
 * screen. With a cached account and a valid ticket it answers without a screen. With a ticket the
 * server rejects, it opens the login screen from the caller. Login goes from PsLoginActivity's
 * common-login button to PsLoginCommonActivity, where a refused login shows a tip under the form.
 * The first test also checks that a logout broadcast reaches a SessionListener.
 */
package com.lenovo.lsf.lenovoid.userauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.live.R;
import com.lenovo.lsf.lenovoid.Completion;
import com.lenovo.lsf.lenovoid.SessionListener;
import com.lenovo.lsf.lenovoid.SignInTestSupport;
import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceTokenTest {

    /**
     * Signs in with what the screen holds and returns the tip the refusal shows.
     */
    private static String refusal(PsLoginCommonActivity common) throws Exception {
        // Clicks login and waits for the tip to show, because the server answers asynchronously;
        // the tip's text is then the refusal message.
        common.findViewById(R.id.btn_login).performClick();
        final TextView tip = (TextView) common.findViewById(R.id.tv_login_error_tip);
        TestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tip.isShown();
            }
        });
        return tip.getText().toString();
    }

    /**
     * With nobody signed in the login screen opens; a wrong password is refused there, the right
     * one gives the token. Then the cached account gives tokens without a screen, and a logout
     * reaches the app's session listener.
     */
    @Test
    public void loginScreenThenCachedAccountGiveTokens() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SignInTestSupport.Outcome first = new SignInTestSupport.Outcome();
        // Nothing is cached in a fresh run, so instead of answering the callback the call starts
        // the login screen from the application context.
        UserAuthManager.getServiceToken(app, "account.example", false, first, null);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PsLoginActivity.class.getName(), opened.getComponent().getClassName());
        PsLoginActivity login = Robolectric.buildActivity(PsLoginActivity.class, opened).setup().get();
        login.findViewById(R.id.btn_common_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        final PsLoginCommonActivity common = Robolectric.buildActivity(PsLoginCommonActivity.class, next).setup().get();
        ((EditText) common.findViewById(R.id.et_login_account)).setText("13800138000");
        ((EditText) common.findViewById(R.id.et_login_password)).setText("wrong-one");
        assertEquals("Wrong account or password", refusal(common));

        ((EditText) common.findViewById(R.id.et_login_password)).setText("lenovo123");
        common.findViewById(R.id.btn_login).performClick();
        // The callback given to the first getServiceToken receives the token once the common
        // screen signs in, and both login screens then finish.
        first.await("the token");
        assertTrue(first.success);
        assertTrue(first.token.startsWith("ST-"));
        assertTrue(common.isFinishing());
        assertTrue(login.isFinishing());

        SignInTestSupport.Outcome second = new SignInTestSupport.Outcome();
        UserAuthManager.getServiceToken(app, "account.example", false, second, null);
        second.await("the cached account's token");
        assertTrue(second.success);
        // Each request yields a new service token, so the cached path does not return the first
        // one again.
        assertNotEquals(first.token, second.token);
        // With a null callback the token is returned directly instead.
        String direct = UserAuthManager.getServiceToken(app, "account.example", false, null, null);
        assertTrue(direct.startsWith("ST-"));
        // The token resolves to the account id the server holds for 13800138000.
        assertEquals("10001", UserAuthManager.getAccountId(app, direct, "account.example"));

        final boolean[] loggedOut = new boolean[1];
        UserAuthManager.getInstance().setSessionListener(new SessionListener() {
            @Override
            public void onLogout() {
                loggedOut[0] = true;
            }
        });
        // Registering the receiver is what lets the broadcast below reach the listener set just
        // above.
        UserAuthManager.getInstance().registerLogoutReceiver(app, (Completion) null);
        // The receiver treats this broadcast with status "1" as a logout and calls onLogout, which
        // the wait observes.
        app.sendBroadcast(new Intent("android.intent.action.LENOVOUSER_STATUS").putExtra("status", "1"));
        TestSupport.waitFor("the logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loggedOut[0];
            }
        });
    }

    /**
     * An unknown account is refused with the account tip, and the account is selected for retyping.
     */
    @Test
    public void unknownAccountShowsTheAccountTip() throws Exception {
        StandInServer.start();
        // Built without an intent, the screen still logs in from its own fields.
        final PsLoginCommonActivity common = Robolectric.buildActivity(PsLoginCommonActivity.class).setup().get();
        EditText account = (EditText) common.findViewById(R.id.et_login_account);
        account.setText("13999999999");
        ((EditText) common.findViewById(R.id.et_login_password)).setText("whatever1");
        assertEquals("No account with this name", refusal(common));
        // The selection must span the whole account text, so typing replaces the rejected name.
        assertEquals(account.length(), account.getSelectionEnd() - account.getSelectionStart());
        assertFalse(common.isFinishing());
    }

    /**
     * A signed-in name whose ticket the server no longer knows ("USS-0120") opens the login screen
     * again from the calling screen.
     */
    @Test
    public void staleTicketOpensTheLoginScreen() throws Exception {
        StandInServer.start();
        final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // UserName marks 13800138000 as signed in and TgtData holds its ticket keyed by that name.
        // The server does not know this ticket, so it answers USS-0120.
        CacheStore.saveValue(caller, "DataCache", "UserName", "13800138000", null);
        CacheStore.saveValue(caller, "TgtData", "13800138000", "TGT-forgotten", null);
        UserAuthManager.getServiceToken(caller, "account.example", false, new SignInTestSupport.Outcome(), null);
        TestSupport.waitFor("the login screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // caller is the context given to getServiceToken, so the login screen is expected
                // to start from it and not from the application.
                return shadowOf(caller).peekNextStartedActivity() != null;
            }
        });
        assertEquals(PsLoginActivity.class.getName(),
                shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }
}
