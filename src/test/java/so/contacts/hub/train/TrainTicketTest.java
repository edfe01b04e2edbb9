/*
 * Drives the train-ticket flow through Robolectric. openForm launches the form from the service
 * grid and waits for the from-city. The booking test then fills the to-city, the date and the time
 * windows through the results and popup the form starts, and checks the search URL handed to the
 * train web page. The order test follows the orders button to the history web page, calls its
 * JavaScript bridge as the page would, completes the postal-address form, and checks that the
 * address is sent back into the page as a javascript: URL. pickTime selects a row of the time
 * popup by position.
 */
package so.contacts.hub.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.ServiceGrid;
import so.contacts.hub.train.bean.TravellerInfo;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;

/**
 * Train tickets from the launcher: the search form opens Tongcheng's train page; "my orders"
 * opens the order page, whose script can add a postal address through the app's form.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainTicketTest {

    @Test
    public void bookingFormOpensTheTrainPage() throws Exception {
        final YellowPageBookTrainTicketActivity form = openForm();
        form.findViewById(R.id.train_to_city).performClick();
        Intent city = shadowOf(form).getNextStartedActivity();
        // The city screen's answer is faked by handing the form a result whose cityName extra is
        // Shanghai.
        shadowOf(form).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("cityName", "Shanghai"));
        form.findViewById(R.id.train_date).performClick();
        Intent calendar = shadowOf(form).getNextStartedActivity();
        // The form opens the calendar with DateType 1 when choosing the departure day.
        assertEquals(1, calendar.getIntExtra("DateType", 0));
        // Two days after today, in DateUtil's default format, so the chosen day always differs
        // from the default departure day.
        String day = DateUtil.getNextDay(DateUtil.getNextDay(DateUtil.formatDate(System.currentTimeMillis(), null)));
        shadowOf(form).receiveResult(calendar, Activity.RESULT_OK,
                new Intent().putExtra("SelectCalendarIn", CalendarBean.valueOf(DateUtil.parseDate(day))));
        // The form updates the date label after the result, so the test polls until the label
        // starts with departDate and departDate is no longer today.
        TestSupport.waitFor("the day", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) form.findViewById(R.id.train_date)).getText().toString().startsWith(form.departDate)
                        && !form.departDate.equals(DateUtil.formatDate(System.currentTimeMillis(), null));
            }
        });

        // Position 3 of the time list is the 12:00-18:00 window, as the encoded boardTime in the
        // URL below shows.
        pickTime(form, R.id.train_board_time, 3);
        // Position 2 is a window that ends before 12:00, so the form rejects it with a toast and
        // resets the arrival row to Any time.
        pickTime(form, R.id.train_arrive_time, 2);
        assertEquals("The arrival window ends before the leaving window begins.", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor("the reset arrival", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Any time".equals(form.arriveTimeText.getText().toString());
            }
        });
        // Position 4, 18:00-24:00, starts after the leaving window and is kept.
        pickTime(form, R.id.train_arrive_time, 4);
        assertEquals("18:00-24:00", form.arriveTime);

        form.findViewById(R.id.train_search).performClick();
        Intent page = shadowOf(form).getNextStartedActivity();
        assertEquals(YellowPageTongchengTrainActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // Parameters follow TRAIN_URL in from, to, date, boardTime, arriveTime order, with each
        // colon encoded as %3A.
        assertEquals(YellowPageBookTrainTicketActivity.TRAIN_URL + "?from=Beijing&to=Shanghai&date=" + day
                + "&boardTime=12%3A00-18%3A00&arriveTime=18%3A00-24%3A00", url);

        YellowPageTongchengTrainActivity train = Robolectric.buildActivity(YellowPageTongchengTrainActivity.class,
                page).setup().get();
        WebView webView = (WebView) train.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView does not load pages itself, so the client's onPageFinished is
        // called by hand to check that the activity records the finished load.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        assertTrue(train.pageFinished);
    }

    @Test
    public void orderPageAddsAPostalAddress() throws Exception {
        YellowPageBookTrainTicketActivity form = openForm();
        form.findViewById(R.id.train_orders).performClick();
        Intent orders = shadowOf(form).getNextStartedActivity();
        YellowPageTrainTicketOrderHistoryH5Activity history = Robolectric.buildActivity(
                YellowPageTrainTicketOrderHistoryH5Activity.class, orders).setup().get();
        WebView webView = (WebView) history.findViewById(R.id.webview);
        // The history activity loads ORDER_URL into its WebView with cookies accepted.
        assertEquals(YellowPageBookTrainTicketActivity.ORDER_URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().acceptCookie());
        // The bridge is looked up by the name under which the activity registers it on the
        // WebView.
        DrataviaTrainH5JsBridge bridge = (DrataviaTrainH5JsBridge) shadowOf(webView)
                .getJavascriptInterface("PutaoTrainH5JsBridge");

        // Calling the bridge directly plays the part of the page's script asking for a new
        // address; it starts the address form with a TravellerInfo carrying the given name.
        bridge.addPostAddress("Li Lei", "8 Garden Lane");
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals("Li Lei", ((TravellerInfo) opened.getSerializableExtra("address")).name);
        YellowPagePostAddressActivity address = Robolectric.buildActivity(YellowPagePostAddressActivity.class,
                opened).setup().get();
        assertEquals("8 Garden Lane", ((EditText) address.findViewById(R.id.city_address_edit)).getText().toString());
        // Saving without a mobile number shows a toast and keeps the form open.
        address.findViewById(R.id.save).performClick();
        assertEquals("The mobile must not be empty.", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.phone_edit)).setText("13800000001");
        address.findViewById(R.id.city_edit_layout).performClick();
        Intent citySelect = shadowOf(address).getNextStartedActivity();
        // The city picker answers with district, city and province joined by underscores.
        shadowOf(address).receiveResult(citySelect, Activity.RESULT_OK,
                new Intent().putExtra("select", "Chaoyang_Beijing_Beijing"));
        // The form shows the three parts reversed and run together: Chaoyang_Beijing_Beijing
        // becomes BeijingBeijingChaoyang.
        assertEquals("BeijingBeijingChaoyang", ((TextView) address.findViewById(R.id.city_edit)).getText().toString());
        address.findViewById(R.id.save).performClick();

        // With a mobile number and a city, the save finishes the form with RESULT_OK.
        assertTrue(address.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        // The saved address reaches the order page as a call to addOftenAddress with name, mobile,
        // province, city, district and street, in that order.
        assertEquals("javascript:addOftenAddress(\"Li Lei\",\"13800000001\",\"Beijing\",\"Beijing\",\"Chaoyang\","
                + "\"8 Garden Lane\",\"\")", shadowOf(webView).getLastLoadedUrl());
    }

    /** The form from the launcher, its from-city filled from the device's position. */
    static YellowPageBookTrainTicketActivity openForm() throws Exception {
        // ServiceGrid.open gives the intent the launcher's grid would fire for the named service.
        Intent opened = ServiceGrid.open("Train tickets");
        final YellowPageBookTrainTicketActivity form = Robolectric.buildActivity(
                YellowPageBookTrainTicketActivity.class, opened).setup().get();
        // The from-city is filled from the device's position after creation, so the caller gets
        // the form only once it reads Beijing.
        TestSupport.waitFor("the position", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Beijing".equals(((TextView) form.findViewById(R.id.train_from_city)).getText().toString());
            }
        });
        return form;
    }

    static void pickTime(YellowPageBookTrainTicketActivity form, int row, int position) {
        form.findViewById(row).performClick();
        // Clicking a time row shows timeSelectWindow, a popup whose content is the list of
        // windows.
        ListView times = (ListView) form.timeSelectWindow.getContentView();
        // The row's view is built from the adapter and passed with the position as both position
        // and id.
        times.performItemClick(times.getAdapter().getView(position, null, times), position, position);
    }
}
