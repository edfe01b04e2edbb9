package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.UserHabitManager;
import stubs.server.ViolationSiteHandler;

/**
 * The site refuses a wrong captcha: the screen says so and shows a new one; nothing is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptchaRefusalTest {

    @Test
    public void aWrongCaptchaIsRefusedAndReplaced() throws Exception {
        VehicleInfoSettingActivity screen = TrafficTestSupport.fillIn("B67890");
        TrafficTestSupport.submitForCaptcha(screen);

        final String first = ViolationSiteHandler.lastCode();
        ((EditText) screen.findViewById(R.id.captcha_edit)).setText(first.equals("1000") ? "1001" : "1000");
        screen.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitFor("a new captcha", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !first.equals(ViolationSiteHandler.lastCode());
            }
        });
        assertEquals("The code is wrong, enter the new one", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The refused query left the vehicle store empty.
        assertEquals(0, UserHabitManager.getInstance().getVehicles().size());
    }
}
