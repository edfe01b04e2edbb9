/*
 * Drives a full password login through the sign-in SDK's screens under Robolectric, then checks
 * the tracker. The login click event must reach its store at level LV1, and a second token request
 * must put the user id into the tracker's params.
 */
package com.lenovo.lps.reaper.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.lenovo.live.R;
import com.lenovo.lps.reaper.sdk.common.EventLevel;
import com.lenovo.lps.reaper.sdk.config.TrackerConfig;
import com.lenovo.lps.reaper.sdk.model.EventRecord;
import com.lenovo.lps.reaper.sdk.storage.StorageManager;
import com.lenovo.lsf.lenovoid.SignInTestSupport;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.ui.PsLoginCommonActivity;
import com.lenovo.lsf.lenovoid.userauth.UserAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ReaperTrackerTest {

    /**
     * The app's start initialises the tracker, so a password login through the sign-in SDK is kept
     * in the tracker's store, and the next token request sets the user id under "LenovoID".
     */
    @Test
    public void passwordLoginIsTracked() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SignInTestSupport.Outcome first = new SignInTestSupport.Outcome();
        // With no account yet, the token request starts the login screen instead of answering.
        UserAuthManager.getServiceToken(app, "account.example", false, first, null);
        PsLoginActivity login = Robolectric.buildActivity(PsLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.btn_common_login).performClick();
        PsLoginCommonActivity common = Robolectric.buildActivity(PsLoginCommonActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) common.findViewById(R.id.et_login_account)).setText("13800138000");
        ((EditText) common.findViewById(R.id.et_login_password)).setText("lenovo123");
        common.findViewById(R.id.btn_login).performClick();
        // Blocks until the SDK reports the first token request's outcome.
        first.await("the login");
        assertTrue(first.success);

        final List<String> kept = new ArrayList<String>();
        TestSupport.waitFor("the login event in the store", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Keys are gathered across polls in kept, so an event taken by an earlier poll
                // still counts.
                for (EventRecord record : StorageManager.getInstance().take(EventLevel.LV1)) {
                    kept.add(record.getKey());
                }
                return kept.contains("lenovoid_login/clk_login_n_phone_r_s");
            }
        });

        SignInTestSupport.Outcome second = new SignInTestSupport.Outcome();
        // This time the request is answered from the signed-in account without any screens.
        UserAuthManager.getServiceToken(app, "account.example", false, second, null);
        second.await("the cached account's token");
        // params is private, so it is read by reflection.
        Map<String, String> params = ReflectionHelpers.getField(TrackerConfig.getInstance(), "params");
        assertEquals("10001", params.get("LenovoID"));
    }
}
