/*
 * Checks password login on LoginByPasswordActivity: a wrong password brings a toast and no login,
 * then the correct one on the same screen logs in and finishes the activity.
 */
package so.contacts.hub.account.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;

@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordActivityTest {

    @Test
    public void rightPasswordLogsIn() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        final LoginByPasswordActivity login = Robolectric.buildActivity(LoginByPasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.reg_phone_number)).setText("13800138000");
        ((EditText) login.findViewById(R.id.reg_input_pass)).setText("wrong1");
        login.findViewById(R.id.btn_register).performClick();
        // Any toast counts as the refusal; its text is not checked.
        TestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertFalse(AccountManager2.getInstance().isLoggedIn());

        ((EditText) login.findViewById(R.id.reg_input_pass)).setText("abc123");
        login.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertTrue(AccountManager2.getInstance().isLoggedIn());
    }
}
