/*
 * Robolectric tests for binding a phone number to an account signed in by mail, and for the help
 * screen shown when no code arrives. The bind flow goes from the binding screen to a confirmation
 * screen where a code is entered. The right code reaches the app only as an SMS the server queued,
 * which SignInTestSupport.deliverSms injects and the confirmation screen copies into its code
 * field. Success is checked by reading the account name from the server's user info.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.live.R;
import com.lenovo.lsf.lenovoid.SignInTestSupport;
import com.lenovo.lsf.lenovoid.userauth.UserAuthManager;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SafeBindingConfirmTest {

    /**
     * A phone number to bind gets a code by SMS; a wrong code is refused, the code from the SMS
     * binds the phone, which the user info then names.
     */
    @Test
    public void smsCodeBindsThePhone() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        String tgt = SignInTestSupport.signIn(app, "reader@mail.example", "reader123");
        Intent intent = new Intent(app, AccountBindingActivity.class);
        intent.putExtra("current_account", "reader@mail.example");
        final AccountBindingActivity binding = Robolectric.buildActivity(AccountBindingActivity.class, intent).setup().get();
        ((EditText) binding.findViewById(R.id.et_binding_account)).setText("13700137000");
        // The confirmation screen starts only after the server has answered the request for a
        // code, hence the wait that follows.
        binding.findViewById(R.id.btn_binding_next).performClick();
        TestSupport.waitFor("the confirmation screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(binding).peekNextStartedActivity() != null;
            }
        });

        Intent next = shadowOf(binding).getNextStartedActivity();
        final SetSafemailOrBindPhoneNumConfirmActivity confirm = Robolectric.buildActivity(SetSafemailOrBindPhoneNumConfirmActivity.class, next).setup().get();
        // The no-code link opens the help screen; only the started intent's class is checked here.
        confirm.findViewById(R.id.tv_no_getverifycode).performClick();
        assertEquals(VerifyCodeActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        final EditText code = (EditText) confirm.findViewById(R.id.et_associated_phone_verify_code);
        // These six digits do not match the code the server sent, so the server refuses them with
        // a toast.
        code.setText("000000");
        confirm.findViewById(R.id.btn_associated_phone_ok).performClick();
        TestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Wrong verification code".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // The field is cleared so the length check below passes only once the SMS has filled it
        // in; otherwise the old six digits would end the wait at once.
        code.setText("");
        SignInTestSupport.deliverSms(confirm, "13700137000");
        TestSupport.waitFor("the code from the SMS", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.getText().length() == 6;
            }
        });
        // Filling in the code does not submit it; the screen waits for the button.
        assertFalse(confirm.isFinishing());
        confirm.findViewById(R.id.btn_associated_phone_ok).performClick();
        TestSupport.waitFor("the binding", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return confirm.isFinishing();
            }
        });
        // The service token comes from the ticket signIn returned, so the check reads the account
        // name from the server, where the bound phone number has become that name.
        String st = UserAuthService.getServiceToken(app, "account.example", tgt, null, null, null);
        assertEquals("13700137000", UserAuthManager.getUserInfo(app, st, "account.example").getAccountName());
    }

    /**
     * The help for a missing code reads as one sentence and leads to customer service.
     */
    @Test
    public void missingCodeHelpLeadsToCustomerService() throws Exception {
        // This screen is built without an intent, since the help screen needs no extras.
        VerifyCodeActivity help = Robolectric.buildActivity(VerifyCodeActivity.class).setup().get();
        assertEquals("If no code arrives, please contact customer service.",
                ((TextView) help.findViewById(R.id.tv_contactService)).getText().toString());
        help.findViewById(R.id.tv_contactService).performClick();
        assertEquals(ContactCustomerServiceActivity.class.getName(),
                shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // The customer service screen is only checked for a non-empty title.
        assertTrue(Robolectric.buildActivity(ContactCustomerServiceActivity.class).setup().get().getTitleText().length() > 0);
    }
}
