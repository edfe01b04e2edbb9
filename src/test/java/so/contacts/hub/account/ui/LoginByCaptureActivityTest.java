/*
 * Drives LoginByCaptureActivity through its two SMS-code flows with StandInServer and
 * TestSupport.deliverSms. In plain login, a wrong code is refused before the right one succeeds;
 * in password reset, the checked code hands off to SetPasswordActivity. Each step waits on
 * something it can observe (the code field, a toast, the activity finishing), because the app
 * completes the steps asynchronously.
 */
package so.contacts.hub.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;

@RunWith(RobolectricTestRunner.class)
public class LoginByCaptureActivityTest {

    /**
     * The code the SMS brings logs the user in; a wrong one shows the failure.
     */
    @Test
    public void smsCodeLogsIn() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        final LoginByCaptureActivity login = Robolectric.buildActivity(LoginByCaptureActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.reg_phone_number)).setText("13700137000");
        login.findViewById(R.id.btn_get_auth_code).performClick();
        TestSupport.deliverSms(login, "13700137000");
        final EditText code = (EditText) login.findViewById(R.id.reg_input_pass);
        TestSupport.waitFor("the code from the SMS", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.getText().length() == 4;
            }
        });
        // The received code is kept so that it can be entered again after the failed attempt.
        String right = code.getText().toString();

        // Picks a code that always differs from the right one: "0000" unless the right code is
        // "0000", in which case "1111".
        code.setText("0000".equals(right) ? "1111" : "0000");
        login.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast ends the wait; its text is checked afterwards.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed"));
        assertFalse(AccountManager2.getInstance().isLoggedIn());

        // The right code still works after a wrong try, so a refusal does not use it up.
        code.setText(right);
        login.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("13700137000", AccountManager2.getInstance().getUserId());
    }

    /**
     * A forgotten password is reset with an SMS code; the new password logs the user in and is
     * remembered as set.
     */
    @Test
    public void codeResetsThePassword() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginByCaptureActivity.class);
        // These extras put the activity in the flow that ends at SetPasswordActivity instead of a
        // direct login.
        intent.putExtra("show_type", 1);
        intent.putExtra("auto_login", 1);
        final LoginByCaptureActivity reset = Robolectric.buildActivity(LoginByCaptureActivity.class, intent).setup().get();
        ((EditText) reset.findViewById(R.id.reg_phone_number)).setText("139 0013 9000");
        reset.findViewById(R.id.btn_get_auth_code).performClick();
        TestSupport.deliverSms(reset, "13900139000");
        final EditText code = (EditText) reset.findViewById(R.id.reg_input_pass);
        TestSupport.waitFor("the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.getText().length() == 4;
            }
        });
        reset.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor("the code check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reset.isFinishing();
            }
        });
        // The code check finishes this activity and starts SetPasswordActivity. That recorded
        // intent is used to build it, so the new activity gets whatever extras the reset screen
        // set.
        Intent next = shadowOf(reset).getNextStartedActivity();
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());

        final SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next).setup().get();
        ((EditText) set.findViewById(R.id.reg_input_pass_top)).setText("newpass1");
        ((EditText) set.findViewById(R.id.reg_input_pass)).setText("newpass1");
        set.findViewById(R.id.btn_register).performClick();
        TestSupport.waitFor("the new password", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return set.isFinishing();
            }
        });
        assertTrue(AccountManager2.getInstance().isLoggedIn());
        // Mode 0 is MODE_PRIVATE; a value of 1 under has_set_password_state records that a
        // password has been set.
        assertEquals(1, set.getSharedPreferences("person_setting", 0).getInt("has_set_password_state", 0));
    }
}
