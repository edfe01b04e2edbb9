/*
 * Helpers shared by the top-up tests. login saves a user with a token, and takeVoucher takes an
 * offer with the same request the voucher center sends. open and tapService reach the top-up
 * screen, while fragment and waitForText inspect it. takeVoucher sends the token it is given, so
 * tests pass the same token to login and to takeVoucher.
 */
package so.contacts.hub.thirdparty.gamerecharge;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeActivity;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the top-up tests share: a logged-in user who took vouchers in the voucher center, and the
 * top-up screen opened as the services grid opens it.
 */
public final class TopUp {

    /**
     * Only static helpers are offered, so no instances are made.
     */
    private TopUp() {
    }

    /**
     * The saved current user has nothing set but the token.
     */
    static void login(String token) {
        PTUser user = new PTUser();
        user.pt_token = token;
        AccountManager2.getInstance().saveUser(user);
    }

    /**
     * The user takes the voucher center's offer, as the voucher center screen does.
     */
    static void takeVoucher(String token, long offerId) {
        SimpleRequestData request = new SimpleRequestData();
        request.setParam("voucher_id", String.valueOf(offerId));
        request.setParam("pt_token", token);
        String answer = PTHTTP.getInstance().get("https://api.vouchercenter.example/coupon/take", request);
        // The whole answer is only searched for the success code, so any answer containing 0000
        // counts as taken. A null answer or any other answer fails the test at once, naming the
        // offer id and the answer.
        if (answer == null || !answer.contains("0000")) {
            throw new AssertionError("voucher " + offerId + " not taken: " + answer);
        }
    }

    /**
     * The top-up screen as the grid's "Game top-up" service opens it, with the tab given.
     */
    public static GameRechargeActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRechargeActivity.class);
        intent.putExtra("title", "Game top-up");
        // The tab goes into the JSON as a bare number, so tab 2 gives {"tab":2,...}; the other
        // fields are fixed.
        intent.putExtra("ClickIntentParams", "{\"tab\":" + tab + ",\"pay_type\":1,\"choice_product\":\"\",\"voucher_biz\":0}");
        return Robolectric.buildActivity(GameRechargeActivity.class, intent).setup().get();
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the given type; if there is none, the test fails
        // naming the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void waitForText(final TextView view, final String text) throws Exception {
        // Polls until the view's text equals the given text exactly.
        TestSupport.waitFor("\"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /**
     * Starts the program, taps the service of the home grid with the name and returns the intent
     * the tap started.
     */
    public static Intent tapService(final String name) throws Exception {
        Activity home = TestSupport.launch();
        // The launch starts an activity, which is read and dropped here so that the final call
        // returns only the intent the tap started.
        shadowOf(home).getNextStartedActivity();
        HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) home
                .findViewById(R.id.yp_services_list)).getAdapter();
        final MyGridView grid = TestSupport.header(page, MyGridView.class);
        // A one-element array is used because the polling callback cannot assign a local variable;
        // it stays -1 until the name is found.
        final int[] position = {-1};
        TestSupport.waitFor("the service " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still be absent while the grid loads, so it is checked on every
                // pass.
                for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                    if (name.equals(((FunView) grid.getAdapter().getItem(i)).getName())) {
                        position[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        // The clicked view is built by the adapter for the found position, so no laid-out child is
        // needed.
        grid.performItemClick(grid.getAdapter().getView(position[0], null, grid), position[0], 0);
        return shadowOf(home).getNextStartedActivity();
    }
}
