/*
 * Drives the taxi screens under Robolectric as a rider would, and talks to the order server
 * directly, so that the wait-screen tests can set up an order and the screen that watches it.
 * openHome builds the home from the extras the launcher's grid passes. chooseDestination and
 * pickPlace walk through place search and hand its result back to the home. order, state and
 * waitIntent place an order, read its state and describe the wait screen for it. pass and
 * passUntil move the main looper's clock in 100 ms steps while giving worker threads real time to
 * run.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiOrderQueryRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiOrderRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderQueryResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderResponse;
import so.contacts.hub.ui.yellowpage.SearchPlaceActivity;

/**
 * The taxi home as the home grid's "Taxi" service opens it, and its Kuaidi page once it has
 * located the rider.
 */
final class TaxiTestSupport {

    private TaxiTestSupport() {
    }

    /**
     * The extras are a title and a JSON string of click parameters, as the launcher sends them;
     * setup() runs create, start and resume, so the home is visible when it is returned.
     */
    static TaxiHomeActivity openHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiHomeActivity.class);
        intent.putExtra("title", "Taxi");
        intent.putExtra("ClickIntentParams", "{\"cptype\":1,\"type\":1,\"mobile\":\"\"}");
        return Robolectric.buildActivity(TaxiHomeActivity.class, intent).setup().get();
    }

    /**
     * Picks the destination as the rider does: the search box opens place search, whose first
     * place for the keyword goes back to the page. Returns the search screen's intent.
     */
    static Intent chooseDestination(TaxiHomeActivity home, String keyword) throws Exception {
        home.findViewById(so.contacts.hub.R.id.editText).performClick();
        // getNextStartedActivityForResult removes the entry it returns, so its intent is kept and
        // reused below to answer the home.
        ShadowActivity.IntentForResult search = Shadows.shadowOf(home).getNextStartedActivityForResult();
        // The search screen is built from the very intent the home sent, so it sees the same
        // extras.
        Activity places = Robolectric.buildActivity(SearchPlaceActivity.class, search.intent).setup().get();
        pickPlace(places, keyword);
        // receiveResult matches the answer to the home's pending request through that intent, and
        // the home gets the search screen's own result intent as its data.
        Shadows.shadowOf(home).receiveResult(search.intent, Activity.RESULT_OK, Shadows.shadowOf(places).getResultIntent());
        // Runs the work the home posted while handling the result, before the caller looks at the
        // home.
        ShadowLooper.idleMainLooper();
        return search.intent;
    }

    /** The next screen the home opened for a result, once it has. */
    static Intent nextStarted(final TaxiHomeActivity home) throws Exception {
        // A one-element array, because the anonymous Callable can only write through a captured
        // final reference; each poll pops the queue, so a null poll loses nothing.
        final Intent[] started = new Intent[1];
        TestSupport.waitFor("the next screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next = Shadows.shadowOf(home).getNextStartedActivityForResult();
                started[0] = next == null ? null : next.intent;
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Places an order at the position with the app's request, as the home does. */
    static long order(String phone, String from, double lat, double lng) {
        KuaidiOrderRequest request = new KuaidiOrderRequest();
        // The destination is the same one waitIntent puts in, so the order and the wait screen
        // agree; the position goes with geotype gcj02.
        request.setType(0);
        request.setFrom(from);
        request.setTo("China World Tower");
        request.setFlat(lat);
        request.setFlng(lng);
        request.setPmob(phone);
        request.setGeotype("gcj02");
        // Blocking call: the test thread waits for the server's answer before any wait screen is
        // built.
        KuaidiOrderResponse response = KuaidiApi.requestSync(request);
        return response.orderId;
    }

    /** The order's state on the taxi server. */
    static int state(long orderId) {
        KuaidiOrderQueryRequest request = new KuaidiOrderQueryRequest();
        request.setOrderId(orderId);
        KuaidiOrderQueryResponse response = KuaidiApi.requestSync(request);
        return response.orderState;
    }

    /** The wait screen as the home opens it after the order was made. */
    static Intent waitIntent(long orderId, String phone, String from, double lat, double lng) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiWaitReplyActivity.class);
        intent.putExtra(ApiConstants.fromLat, lat);
        intent.putExtra(ApiConstants.fromLng, lng);
        intent.putExtra(ApiConstants.fromAddress, from);
        intent.putExtra(ApiConstants.toAddress, "China World Tower");
        intent.putExtra(ApiConstants.orderId, orderId);
        intent.putExtra(ApiConstants.phoneNumber, phone);
        return intent;
    }

    /** Lets the seconds pass on the device, for the main thread and the screens' worker threads. */
    static void pass(int seconds) throws Exception {
        // Each step moves the main looper's clock by 100 ms, so seconds * 10 steps make the full
        // span; for example, pass(29) is 290 steps. The 5 ms real sleep lets worker threads run
        // and post back between steps.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // Runs whatever the workers posted during the last sleep, without moving the clock any
        // further.
        ShadowLooper.idleMainLooper();
    }

    /** Lets the device's seconds pass, one at a time, until the condition holds; fails after 60. */
    static void passUntil(String what, Callable<Boolean> condition) throws Exception {
        // The condition is checked before each second, so no time passes when it already holds; at
        // most 60 checks and 60 seconds go by, and the state after the last second is never
        // checked.
        for (int i = 0; i < 60; i++) {
            if (condition.call()) {
                return;
            }
            pass(1);
        }
        throw new AssertionError("60 seconds passed without " + what);
    }

    /** Searches the place search screen for the keyword and taps the first place. */
    static void pickPlace(Activity places, String keyword) throws Exception {
        final ListView list = (ListView) places.findViewById(so.contacts.hub.R.id.search_result_list);
        ((EditText) places.findViewById(so.contacts.hub.R.id.search_input)).setText(keyword);
        places.findViewById(so.contacts.hub.R.id.search_btn).performClick();
        TestSupport.waitFor("the places", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is filled from the search's answer, which arrives after the click
                // has returned.
                return list.getAdapter().getCount() > 0;
            }
        });
        // A fresh row view from the adapter stands for the tapped row; position 0 and id 0 pick
        // the first place.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    }

    /** The home's Kuaidi page once its pick-up point is named and nearby drivers are shown. */
    static KuaidiHomeFragment located(TaxiHomeActivity home) throws Exception {
        // The cast holds only while the pager adapter puts this page at index 0.
        final KuaidiHomeFragment page = (KuaidiHomeFragment) ((so.contacts.hub.adapter.TaxiPagerAdapter) home.viewPager
                .getAdapter()).getPage(0);
        TestSupport.waitFor("the pick-up point and drivers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title lies outside the fragment's own views, so it is looked up from the
                // window's root view.
                TextView title = (TextView) page.getView().getRootView().findViewById(so.contacts.hub.R.id.center_title);
                return page.centerMarker != null && title != null && title.getText().toString().startsWith("From: ")
                        && page.drivers != null && !page.drivers.isEmpty();
            }
        });
        return page;
    }
}
