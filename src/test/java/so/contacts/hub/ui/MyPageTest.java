/*
 * Checks the login state on the "my" tab. A logged-out user sees no logout button, and the login
 * button leads to YellowPageLoginActivity. A stored PTUser makes the tab show a logout button;
 * confirming its dialog clears the account and resets the tab.
 */
package so.contacts.hub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.ui.yellowpage.YellowPageLoginActivity;

/**
 * The "my" page opens the login hub for a logged-out user and logs the user out after the
 * dialog is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

    @Test
    public void loginButtonOpensTheLoginHub() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity activity = TestSupport.launch();
        activity.findViewById(R.id.dratavia_main_tab_my).performClick();
        // Runs the work the tab switch posted to the main looper before the buttons are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.my_logout_btn).getVisibility());
        activity.findViewById(R.id.my_login_btn).performClick();
        // Other activities, such as the guide started at launch, can be queued ahead of the login
        // hub, so queued starts are drained until it turns up or the queue is empty.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !YellowPageLoginActivity.class.getName().equals(
                next.getComponent().getClassName()));
        // A null here means the queue ran out without the login activity.
        assertNotNull(next);
    }

    @Test
    public void confirmedLogoutForgetsTheUser() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // A user with only a token is enough for the app to count as logged in.
        PTUser user = new PTUser();
        user.pt_token = "pt-logout-test";
        // Saved before launch so the tab opens in the logged-in state.
        AccountManager2.getInstance().saveUser(user);
        final Activity activity = TestSupport.launch();
        activity.findViewById(R.id.dratavia_main_tab_my).performClick();
        TestSupport.waitFor("the my page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.my_logout_btn).isShown();
            }
        });

        activity.findViewById(R.id.my_logout_btn).performClick();
        // The logout button opens a confirmation dialog; nothing changes until its OK button is
        // pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The logout completes after the click, so the test waits until both the account and the
        // button reflect it.
        TestSupport.waitFor("the logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AccountManager2.getInstance().isLoggedIn()
                        && activity.findViewById(R.id.my_logout_btn).getVisibility() == View.GONE;
            }
        });
        assertEquals("Not logged in",
                ((TextView) activity.findViewById(R.id.my_login_state)).getText().toString());
    }
}
