/*
 * Checks the help screens and the guide. After a launch has stored the CMS services, the two help
 * activities built with no intent extras show providers read from the stored service 61. Clicking
 * the last child of the guide's pager on its third page finishes the guide.
 */
package so.contacts.hub.ui.yellowpage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.core.Config;

/**
 * The help screens read the provider from the stored service 61 when opened without click
 * parameters; the guide closes from its last page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

    @Test
    public void helpScreensUseTheStoredService() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TestSupport.launch();
        // The launch stores CMS services asynchronously, so the test waits until service 61 is in
        // the database.
        TestSupport.waitFor("service 61", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Config.getDatabaseHelper().getCmsDataDao().getServiceById(61) != null;
            }
        });

        // Built with no intent, so there are no click parameters and the screen falls back to the
        // stored service.
        Activity charge = Robolectric.buildActivity(ChargeQuestionActivity.class).setup().get();
        String shown = TestSupport.shownText(charge.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sample Top-up Service") && shown.contains("400-000-1001"));

        // The traffic help screen shows its own provider and number from the same stored data.
        Activity traffic = Robolectric.buildActivity(TrafficQuestionActivity.class).setup().get();
        shown = TestSupport.shownText(traffic.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sample Data Service") && shown.contains("400-000-2001"));
    }

    @Test
    public void guideClosesFromItsLastPage() {
        Activity guide = Robolectric.buildActivity(YellowPageGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.yp_guide_view_pager);
        // Index 2 is the guide's last page.
        pager.setCurrentItem(2);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(guide.isFinishing());
    }
}
