/*
 * Signs a device account in through the sign-in test support, opens the login screen and taps the
 * device account row. It then polls until that row's status reads Logged in, because the login has
 * not finished when performClick returns. Afterwards it reads the linked user from the
 * AccountManager2 singleton and the result the screen set for its caller.
 */
package so.contacts.hub.ui.yellowpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.SignInTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;

@RunWith(RobolectricTestRunner.class)
public class YellowPageLoginActivityTest {

    /**
     * With the device's sign-in account signed in, its row makes that account the app's user
     * (linked account type 2) and shows the row logged in; the phone row stays logged out.
     */
    @Test
    public void deviceAccountRowLogsTheAppIn() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Application app = RuntimeEnvironment.getApplication();
        // The account is signed in on the device before the screen is built. The row still starts
        // out as Not logged in, so a device sign-in alone does not log the app in.
        SignInTestSupport.signIn(app, "13800138000", "lenovo123");
        Activity hub = Robolectric.buildActivity(YellowPageLoginActivity.class,
                new Intent(app, YellowPageLoginActivity.class)).setup().get();
        final TextView status = (TextView) hub.findViewById(R.id.login_cool_cloud_status);
        assertEquals("Not logged in", status.getText().toString());

        hub.findViewById(R.id.login_cool_cloud).performClick();
        // Polls the status text until it changes from Not logged in.
        TestSupport.waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Logged in".equals(status.getText().toString());
            }
        });
        // The linked user of type 2 carries the same account name the device was signed in with.
        assertEquals("13800138000", AccountManager2.getInstance().getRelateUser(2).accName);
        assertEquals("Not logged in",
                ((TextView) hub.findViewById(R.id.login_phone_status)).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
    }
}
