package so.contacts.hub.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;

@RunWith(RobolectricTestRunner.class)
public class YellowPageMainActivityTest {

    @Test
    public void launcherShowsTabBar() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(YellowPageMainActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(YellowPageMainActivity.class, launch).setup().get();

        assertEquals("Life", ((TextView) activity.findViewById(R.id.dratavia_main_tab_life_text)).getText());
        assertEquals("Navigation",
                ((TextView) activity.findViewById(R.id.dratavia_main_tab_navigation_text)).getText());
        assertEquals("My", ((TextView) activity.findViewById(R.id.dratavia_main_tab_my_text)).getText());
    }
}
