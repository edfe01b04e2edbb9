/*
 * Walks the game picker from the game tab and back. The tap on the game row starts
 * GameSelectActivity for a result, and the picker is built from that request intent. Its list,
 * index bar and search box all act on one ListView whose positions count two header rows, letter
 * headers and game rows. The picked game comes back in the result intent, which is fed to the
 * top-up activity through receiveResult with the original request, so the game tab refreshes its
 * game, denomination and price.
 */
package so.contacts.hub.thirdparty.gamerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeActivity;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameSelectActivity;
import so.contacts.hub.widget.IndexBarContacts;

/**
 * The game list the game tab opens: hot games first, then the games by the first letter of their
 * pinyin, an index bar that jumps to a letter, and a pinyin search; the game picked goes back to
 * the game tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GameSelectActivityTest {

    @Test
    public void gameIsPickedFromTheLetterListOrBySearch() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        GameRechargeActivity topUp = TopUp.open(1);
        View game = TopUp.fragment(topUp, GameRechargeFragment.class).getView();
        // Waiting for the first game and its denomination makes sure the tab has loaded before the
        // picker is opened.
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_goods_select_text), "Dragon Voyage");
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_denomination_text), "100 gems");

        game.findViewById(R.id.game_recharge_game_select_layout).performClick();
        ShadowActivity.IntentForResult request = shadowOf(topUp).getNextStartedActivityForResult();
        assertEquals(GameSelectActivity.class.getName(), request.intent.getComponent().getClassName());

        GameSelectActivity select = Robolectric.buildActivity(GameSelectActivity.class, request.intent).setup().get();
        ListView list = (ListView) select.findViewById(R.id.list);
        // Two list headers (hot games), then A, B, D, M, S, W and Z with their eight games.
        assertEquals(2 + 7 + 8, list.getCount());
        // Position 3 is the first game, because positions 0 and 1 are the headers and 2 is the
        // letter header A.
        assertEquals("Ace Racers", ((TextView) list.getAdapter().getView(3, null, list)
                .findViewById(R.id.dialog_text_item)).getText().toString());
        // The hot games sit in a GridView inside the list headers, here with two games.
        GridView hot = TestSupport.findAll(list, GridView.class).get(0);
        assertEquals(2, hot.getAdapter().getCount());

        IndexBarContacts bar = (IndexBarContacts) select.findViewById(R.id.index_bar);
        // The touch lands at 6.5/8 of the bar's height, the middle of the seventh of eight equal
        // slots, and the list is expected to select W's header at position 13.
        float y = bar.getHeight() * 6.5f / 8;
        bar.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // W's header: two list headers, six earlier games and six earlier letter headers.
        assertEquals(2 + 6 + 5, list.getSelectedItemPosition());
        assertEquals("W", ((TextView) list.getAdapter().getView(13, null, list)
                .findViewById(R.id.contacts_index_item)).getText().toString());

        ((EditText) select.findViewById(R.id.select_edittext)).setText("sp");
        // The text "sp" leaves 2 + 1 + 1 rows: the two headers, one letter header and one game, so
        // position 3 is the only match.
        assertEquals(2 + 1 + 1, list.getCount());
        // The click hands back the game's index in the full game list, 5, not its row in the
        // filtered list, and finishes the picker with RESULT_OK.
        list.performItemClick(null, 3, 0);
        assertTrue(select.isFinishing());
        Intent picked = shadowOf(select).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(5, picked.getIntExtra("goods_select_index", -1));

        // receiveResult is given the same request intent the tab started, so the tab handles the
        // answer as the result of its own request and then reloads the denominations for Sky
        // Pirates.
        shadowOf(topUp).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals("Sky Pirates", ((TextView) game.findViewById(R.id.game_recharge_goods_select_text)).getText().toString());
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_denomination_text), "10 points");
        String shown = TestSupport.shownText(game);
        // Sky Pirates' first denomination of 10 points is expected at ¥1.00.
        assertTrue(shown, shown.contains("¥1.00"));
    }
}
