/*
 * Robolectric test of the two-step password change. The first screen takes the old password and
 * starts the complete screen for result with request code 3. The complete screen sends the old and
 * new passwords to the server and, on success, finishes with result code 4, which makes the first
 * screen finish too. Direct logins afterwards check which password the server now accepts.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.live.R;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * The old password is checked by the server: a wrong one is refused, the right one sets the
     * new password, which then signs in.
     */
    @Test
    public void oldPasswordSetsTheNewOne() throws Exception {
        StandInServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordFirstActivity.class);
        intent.putExtra("current_account", "reader@mail.example");
        ChangePasswordFirstActivity first = Robolectric.buildActivity(ChangePasswordFirstActivity.class, intent).setup().get();
        ((EditText) first.findViewById(R.id.et_change_pwd_first_oldpwd)).setText("reader000");
        first.findViewById(R.id.btn_changepwd_first_next).performClick();
        ShadowActivity.IntentForResult next = shadowOf(first).getNextStartedActivityForResult();
        assertEquals(3, next.requestCode);

        // reader000 is not the account's password, so submitting from this screen is refused with
        // a dialog and the screen stays open.
        final ChangePasswordCompleteActivity wrong = Robolectric.buildActivity(ChangePasswordCompleteActivity.class, next.intent).setup().get();
        ((EditText) wrong.findViewById(R.id.et_change_pwd_complete_newpwd)).setText("newpass1");
        wrong.findViewById(R.id.btn_changepwd_complete_ok).performClick();
        TestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Wrong password", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(wrong.isFinishing());

        // The old password travels in the changePwdPassword extra. Replacing it on the same intent
        // gives a second complete screen the right one without going back through the first
        // screen.
        next.intent.putExtra("changePwdPassword", "reader123");
        final ChangePasswordCompleteActivity right = Robolectric.buildActivity(ChangePasswordCompleteActivity.class, next.intent).setup().get();
        ((EditText) right.findViewById(R.id.et_change_pwd_complete_newpwd)).setText("newpass1");
        right.findViewById(R.id.btn_changepwd_complete_ok).performClick();
        TestSupport.waitFor("the change", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return right.isFinishing();
            }
        });
        assertEquals(4, shadowOf(right).getResultCode());
        // The result is passed to the first screen by hand; code 4 is what makes it finish.
        shadowOf(first).receiveResult(next.intent, 4, null);
        assertTrue(first.isFinishing());
        // 0000 is the code of an accepted login, and USS-0101 is what the server now answers for
        // the replaced password.
        assertEquals("0000", UserAuthService.login(right, "reader@mail.example", "newpass1", false, null).getCode());
        assertEquals("USS-0101", UserAuthService.login(right, "reader@mail.example", "reader123", false, null).getCode());
    }
}
