/*
 * Robolectric test of one-key login. With a ready SIM and the auto_onekey_login argument,
 * getServiceToken sends a registration SMS to the server's number instead of opening a screen. It
 * then polls the server until that SMS has arrived. The test plays the network: it confirms the
 * send through the sent PendingIntent and hands the text to SignInHandler from a phone number. The
 * poll then signs that number in and the token reaches the callback.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.lenovo.lsf.lenovoid.SignInTestSupport;
import com.lenovo.lsf.lenovoid.userauth.UserAuthManager;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.SignInHandler;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    /**
     * One-key login sends the registration key by SMS to the server's number; once the network has
     * delivered it, the status poll signs the phone in and the token arrives.
     */
    @Test
    public void registrationSmsSignsThePhoneIn() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The SIM is marked ready before the call so the one-key path can send its SMS.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        Bundle args = new Bundle();
        args.putBoolean("auto_onekey_login", true);
        SignInTestSupport.Outcome outcome = new SignInTestSupport.Outcome();
        UserAuthManager.getServiceToken(app, "account.example", false, outcome, args);

        final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        TestSupport.waitFor("the registration SMS", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sms.getLastSentTextMessageParams() != null;
            }
        });
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals("10657500100", sent.getDestinationAddress());
        // Firing the sent PendingIntent with RESULT_OK reports the send as done, as the radio
        // would.
        sent.getSentIntent().send(app, Activity.RESULT_OK, null);
        // The sender number given here, 13600136000, is the account the phone is signed in as.
        SignInHandler.receiveSms("13600136000", sent.getDestinationAddress(), sent.getText());

        outcome.await("the token");
        assertTrue(outcome.success);
        assertTrue(outcome.token.startsWith("ST-"));
        assertEquals("13600136000", UserAuthManager.getCurrentAccount(app));
        // The one-key login count starts from zero in a fresh test environment and is 1 after this
        // first one-key login.
        assertEquals(1, AccountUtil.getOneKeyLoginCount(app));
    }
}
