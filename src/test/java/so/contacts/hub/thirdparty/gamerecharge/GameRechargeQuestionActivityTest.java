/*
 * Drives the help screen of each top-up tab end to end. The top-up screen is opened through the
 * services grid, and each tab's help link starts GameRechargeQuestionActivity. That activity is
 * built from the very intent the tab started, so the extras the tab passes decide the provider and
 * numbers it shows. Each help screen lists its numbers as children of one layout, and a tap on a
 * child starts a dial intent for that number.
 */
package so.contacts.hub.thirdparty.gamerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeActivity;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment2;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeQuestionActivity;

/**
 * The top-up help of each tab: the provider and numbers the top-up service of the grid names,
 * and a tap on a number dials it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRechargeQuestionActivityTest {

    @Test
    public void eachTabsHelpShowsItsProviderAndDialsItsNumbers() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Intent opened = TopUp.tapService("Game top-up");
        GameRechargeActivity topUp = Robolectric.buildActivity(GameRechargeActivity.class, opened).setup().get();

        TopUp.fragment(topUp, GameRechargeFragment2.class).getView()
                .findViewById(R.id.gamerecharge_question_text).performClick();
        Activity qqHelp = Robolectric.buildActivity(GameRechargeQuestionActivity.class,
                shadowOf(topUp).getNextStartedActivity()).setup().get();
        assertEquals("Sample QQ Top-up Service", ((TextView) qqHelp.findViewById(R.id.provider_text)).getText().toString());
        LinearLayout numbers = (LinearLayout) qqHelp.findViewById(R.id.phone_number_layout);
        // The QQ help has a single number row, so child 0 is the only number to dial.
        assertEquals(1, numbers.getChildCount());
        numbers.getChildAt(0).performClick();
        Intent dial = shadowOf(qqHelp).getNextStartedActivity();
        // The dial intent carries its number as a tel: URI and uses ACTION_DIAL, which opens the
        // dialer rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-3001", dial.getDataString());

        TopUp.fragment(topUp, GameRechargeFragment.class).getView()
                .findViewById(R.id.game_recharge_common_problem).performClick();
        Activity gameHelp = Robolectric.buildActivity(GameRechargeQuestionActivity.class,
                shadowOf(topUp).getNextStartedActivity()).setup().get();
        // All text shown in the window is gathered, so the provider and both numbers are checked
        // in one assertion whose failure message is that text.
        String shown = TestSupport.shownText(gameHelp.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sample Game Card Service") && shown.contains("400-000-3002")
                && shown.contains("400-000-3003"));
        numbers = (LinearLayout) gameHelp.findViewById(R.id.phone_number_layout);
        // Child 1 is the second number row, so its tap dials the second number listed, not the
        // first.
        numbers.getChildAt(1).performClick();
        assertEquals("tel:400-000-3003", shadowOf(gameHelp).getNextStartedActivity().getDataString());
    }
}
