/*
 * Walks through booking a hotel as a user taps through it, starting from the launcher's service
 * grid and building each next screen from the intent the previous one started. The static helpers
 * chain: openList opens the list and waits for it, openDetail opens a hotel, and waitForRooms
 * waits for a room load. pickStay answers the calendar, bookRoom goes through the room screen to
 * the order form's intent, and submit sends the form and returns the result screen's intent. Data
 * arrives after the taps return, so each step waits on a screen field through TestSupport.waitFor
 * rather than assuming it is ready. Dates come from day, so the expected strings follow the
 * current date.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.ServiceGrid;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;

/**
 * Booking a hotel from the launcher: the list and its filters, a hotel's detail, info and rooms,
 * a room, the order form, the guarantee card and the order's result.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

    @Test
    public void hotelListWithFilters() throws Exception {
        final YellowPageHotelListActivity list = openList();
        // The first hotel is read from the list data and the third through the adapter's row view,
        // so both the data and the row binding are checked.
        assertEquals("Chaoyang Business Inn", list.mHotelList.get(0).getHotelName());
        View row = list.mHotelAdapter.getView(2, null, list.mHotelListView);
        assertEquals("Wangfujing Garden Hotel", text(row, R.id.title));
        assertEquals("420", text(row, R.id.now_price));
        assertEquals("Rating 4.6", text(row, R.id.mark_score));
        assertEquals("1.68 km", text(row, R.id.distance));
        // The county names load separately, and the location filter below picks from them.
        TestSupport.waitFor("the counties", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.mCountyNames.size() == 4;
            }
        });

        list.findViewById(R.id.hotel_filter_price).performClick();
        ((ListView) list.mPopupWindow.getContentView()).performItemClick(null, 1, 1);
        waitForHotels(list, 1);
        assertEquals("Haidian Campus Hostel", list.mHotelList.get(0).getHotelName());
        // The chosen price range also replaces the filter's label.
        assertEquals("Up to ¥150", list.mPriceText.getText().toString());

        list.findViewById(R.id.hotel_filter_price).performClick();
        ((ListView) list.mPopupWindow.getContentView()).performItemClick(null, 0, 0);
        list.findViewById(R.id.hotel_filter_brand).performClick();
        ((ListView) list.mPopupWindow.getContentView()).performItemClick(null, 3, 3);
        waitForHotels(list, 3);
        assertEquals("Wangfujing Garden Hotel", list.mHotelList.get(0).getHotelName());
        assertEquals("Haidian Campus Hostel", list.mHotelList.get(2).getHotelName());

        list.findViewById(R.id.hotel_filter_location).performClick();
        ((ListView) list.mPopupWindow.getContentView()).performItemClick(null, 2, 2);
        waitForHotels(list, 1);
        assertEquals("Chaoyang", list.mLocationText.getText().toString());
        assertEquals("Chaoyang Business Inn", list.mHotelList.get(0).getHotelName());
    }

    @Test
    public void hotelDetailReloadsRoomsForTheStay() throws Exception {
        YellowPageHotelDetailActivity detail = openDetail(openList(), 2);
        // The first load is for a one-night stay, so the first room carries a single nightly
        // price.
        waitForRooms(detail, "420");
        assertEquals("Wangfujing Garden Hotel", ((TextView) detail.findViewById(R.id.hotel_name)).getText().toString());
        // The room list starts folded: the expand row is visible and five of the six rooms are
        // shown until it is tapped.
        assertEquals(View.VISIBLE, detail.expandLayout.getVisibility());
        assertEquals(5, detail.roomAdapter.getCount());
        detail.expandLayout.performClick();
        assertEquals(6, detail.roomAdapter.getCount());
        final TextView indicator = detail.pageIndicator;
        // The picture pager fills in later, then labels the first of three pictures 1/3.
        TestSupport.waitFor("the pictures", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1/3".equals(indicator.getText().toString());
            }
        });

        // Check-in tomorrow and check-out in three days is two nights, so the first room's price
        // reads 420|420, one price per night joined by a bar.
        pickStay(detail, 1, 3);
        waitForRooms(detail, "420|420");
        // A new check-in alone reloads the rooms too.
        pickStay(detail, 2, 3);
        waitForRooms(detail, "420");
        // The check-in row shows the new date, counted from today through day.
        assertEquals("Check-in " + day(2), ((TextView) detail.findViewById(R.id.hotel_come_date)).getText().toString());
    }

    @Test
    public void hotelInfoShowsTraffic() throws Exception {
        final YellowPageHotelDetailActivity detail = openDetail(openList(), 2);
        // The info row is tapped only after the hotel's data has arrived.
        TestSupport.waitFor("the hotel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.hotelInfo != null;
            }
        });
        detail.findViewById(R.id.hotel_info_layout).performClick();
        // The info screen is built from the intent the detail started, as the tap would open it.
        Intent opened = shadowOf(detail).getNextStartedActivity();
        final YellowPageHotelInfoActivity info = Robolectric.buildActivity(YellowPageHotelInfoActivity.class,
                opened).setup().get();
        assertEquals("A quiet courtyard hotel a short walk from Wangfujing street.",
                ((TextView) info.findViewById(R.id.hotel_intro_text)).getText().toString());
        info.findViewById(R.id.treate_mode_traffic_info).performClick();
        // The traffic text arrives after the tap; each place is one line followed by a blank line,
        // with its distance given to two decimals.
        TestSupport.waitFor("the traffic", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.trafficView.getText().toString()
                        .equals("Beijing Railway Station: 2.35 km, Subway line 2\n\nCapital Airport: 25.50 km\n\n");
            }
        });
    }

    @Test
    public void roomInfoBooksOnlyBookableRooms() throws Exception {
        YellowPageHotelDetailActivity detail = openDetail(openList(), 2);
        waitForRooms(detail, "420");
        // Room 3 cannot be booked, so its button reads Full; its info screen still opens, but its
        // book button only shows a toast.
        assertEquals("Full", bookButton(detail, 3).getText().toString());
        bookButton(detail, 3).performClick();
        Activity full = Robolectric.buildActivity(YellowPageHotelRoomInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        full.findViewById(R.id.book_button).performClick();
        assertEquals("This room can't be booked.", ShadowToast.getTextOfLatestToast());

        // Room 0 can be booked, and its intent carries the hotel, room type, policy and stay
        // amount to the order form; for this one-night stay the amount equals the nightly 420.
        Intent order = bookRoom(detail, 0);
        assertEquals("10001", order.getStringExtra("HotelId"));
        assertEquals("101", order.getStringExtra("RoomTypeId"));
        assertEquals("1011", order.getStringExtra("PolicyId"));
        assertEquals("420", order.getStringExtra("DaysAmountPrice"));
    }

    @Test
    public void orderFormSendsTheOrder() throws Exception {
        YellowPageHotelDetailActivity detail = openDetail(openList(), 2);
        waitForRooms(detail, "420");
        pickStay(detail, 1, 3);
        waitForRooms(detail, "420|420");
        YellowPageHotelOrderActivity form = Robolectric.buildActivity(YellowPageHotelOrderActivity.class,
                bookRoom(detail, 0)).setup().get();
        // Two nights at 420 give ¥840 for one room.
        assertEquals("¥840", form.mTotalPriceText.getText().toString());
        form.mRoomCountText.performClick();
        ((ListView) form.mPopupWindow.getContentView().findViewById(R.id.hotel_popup_list)).performItemClick(null, 1, 1);
        assertEquals("2 room(s)", form.mRoomCountText.getText().toString());
        assertEquals("¥1680", form.mTotalPriceText.getText().toString());

        form.findViewById(R.id.hotel_order_contact).performClick();
        // The contact row opens a picker with ACTION_PICK, which is not run here; instead, the
        // message the form's handler takes for a picked number (what 8195, with the number under
        // PhoneNum) is sent by hand.
        assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());
        Message picked = form.mHandler.obtainMessage(8195);
        picked.getData().putString("PhoneNum", "+86 139-0000-0002");
        picked.sendToTarget();
        // Handles that message on the main looper before the phone field is read.
        ShadowLooper.idleMainLooper();
        // The form keeps only the national digits: the +86 prefix, the spaces and the dashes are
        // dropped.
        assertEquals("13900000002", form.mPhoneEdit.getText().toString());

        Intent sent = submit(form, "Han Meimei", "13900000002");
        YellowPageHotelOrderResultActivity result = Robolectric.buildActivity(
                YellowPageHotelOrderResultActivity.class, sent).setup().get();
        // shownText gathers the texts shown in the result window, and the same string serves as
        // the failure message if any part is missing.
        String shown = TestSupport.shownText(result.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Order TC1001") && shown.contains("¥1680")
                && shown.contains(day(1) + " to " + day(3)) && shown.contains("Han Meimei"));

        // The result screen's detail row opens the order's detail, with its serial id and mobile
        // as extras.
        result.findViewById(R.id.hotel_result_detail).performClick();
        Intent detailOfOrder = shadowOf(result).getNextStartedActivity();
        assertEquals(YellowPageHotelOrderDetailActivity.class.getName(), detailOfOrder.getComponent().getClassName());
        assertEquals("TC1001", detailOfOrder.getStringExtra("Order_SerialId"));
        assertEquals("13900000002", detailOfOrder.getStringExtra("Order_Mobile"));

        // The home row closes the whole booking chain: the form, the result and the detail all
        // finish.
        result.findViewById(R.id.hotel_result_home).performClick();
        assertTrue(form.isFinishing() && result.isFinishing() && detail.isFinishing());
    }

    @Test
    public void lateArrivalNeedsTheGuaranteeCard() throws Exception {
        YellowPageHotelDetailActivity detail = openDetail(openList(), 2);
        waitForRooms(detail, "420");
        final YellowPageHotelOrderActivity form = Robolectric.buildActivity(YellowPageHotelOrderActivity.class,
                bookRoom(detail, 1)).setup().get();
        // The guarantee tip stays hidden for the default arrival time.
        View tip = form.findViewById(R.id.hotel_order_guarantee_tip);
        assertEquals(View.GONE, tip.getVisibility());
        form.mArriveTimeText.performClick();
        ((ListView) form.mPopupWindow.getContentView().findViewById(R.id.hotel_popup_list)).performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, tip.getVisibility());

        ((EditText) form.findViewById(R.id.hotel_order_name)).setText("Lin Tao");
        ((EditText) form.findViewById(R.id.hotel_order_phone)).setText("13900000003");
        // With the tip shown, submitting opens the card form for a result instead of sending the
        // order.
        form.findViewById(R.id.hotel_order_submit).performClick();
        Intent cardForm = shadowOf(form).getNextStartedActivity();
        assertEquals(YellowPageHotelPayActivity.class.getName(), cardForm.getComponent().getClassName());

        YellowPageHotelPayActivity card = Robolectric.buildActivity(YellowPageHotelPayActivity.class, cardForm)
                .setup().get();
        // Confirming with empty fields is refused with a toast.
        card.findViewById(R.id.hotel_pay_confirm).performClick();
        assertEquals("Fill in every field of the card.", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.hotel_pay_card)).setText("6225880000001234");
        // Entry 4 of the first option popup is the bank that is shown afterwards.
        card.firstOptionText.performClick();
        ((ListView) card.optionPopup.getContentView()).performItemClick(null, 4, 4);
        ((EditText) card.findViewById(R.id.hotel_pay_holder)).setText("Lin Tao");
        ((EditText) card.findViewById(R.id.hotel_pay_certificate)).setText("110101199001011234");
        card.summaryText.performClick();
        // Confirming the year-month dialog untouched gives 01 and the current year.
        ShadowDialog.getLatestDialog().findViewById(R.id.year_month_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("01/" + DateUtil.getCurrentYear(), card.summaryText.getText().toString());
        assertEquals("China Merchants Bank", card.firstOptionText.getText().toString());
        ((EditText) card.findViewById(R.id.hotel_pay_cvv)).setText("123");
        // With every field filled, confirming finishes the card form with RESULT_OK.
        card.findViewById(R.id.hotel_pay_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertTrue(card.isFinishing());

        // Hands the card form's OK back to the order form, which then sends the order and starts
        // the next screen.
        shadowOf(form).receiveResult(cardForm, Activity.RESULT_OK, null);
        final Intent[] sent = new Intent[1];
        TestSupport.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                sent[0] = shadowOf(form).getNextStartedActivity();
                return sent[0] != null;
            }
        });
        // The order's total for this room and stay is 460, sent as a double extra.
        assertEquals(460.0, sent[0].getDoubleExtra("Order_TotalAmount", 0), 0.001);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static YellowPageHotelListActivity openList() throws Exception {
        // ServiceGrid.open returns the intent that the grid's "Hotel booking" entry starts; it is
        // checked to target the hotel list before the list is built from it.
        Intent opened = ServiceGrid.open("Hotel booking");
        assertEquals(YellowPageHotelListActivity.class.getName(), opened.getComponent().getClassName());
        YellowPageHotelListActivity list = Robolectric.buildActivity(YellowPageHotelListActivity.class, opened)
                .setup().get();
        // The first, unfiltered load gives three hotels.
        waitForHotels(list, 3);
        return list;
    }

    static void waitForHotels(final YellowPageHotelListActivity list, final int count) throws Exception {
        TestSupport.waitFor(count + " hotels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter may still hold the awaited count from an earlier load, so the
                // progress dialog must also be gone before the load counts as done.
                return list.mHotelAdapter.getCount() == count && !list.mProgressDialog.isShowing();
            }
        });
    }

    static YellowPageHotelDetailActivity openDetail(YellowPageHotelListActivity list, int position) {
        // A null view is passed; the list starts the detail from the position alone, and the
        // detail is built from that started intent.
        list.mHotelListView.performItemClick(null, position, position);
        return Robolectric.buildActivity(YellowPageHotelDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Waits for the rooms whose first entry costs these nightly prices. */
    static void waitForRooms(final YellowPageHotelDetailActivity detail, final String prices) throws Exception {
        TestSupport.waitFor("rooms at " + prices, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Six rooms is the full list, and the first room's nightly prices must match. The
                // room task must also have finished, so that a list still being reloaded does not
                // pass for the new one.
                return detail.roomList != null && detail.roomList.size() == 6
                        && prices.equals(detail.roomList.get(0).getRoomAdviceAmount())
                        && (detail.roomListTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
            }
        });
    }

    static String day(int fromToday) {
        // Starts from today as DateUtil formats it and steps forward fromToday days, so day(0) is
        // today and day(3) is three days later.
        String day = DateUtil.formatDate(System.currentTimeMillis(), null);
        for (int i = 0; i < fromToday; i++) {
            day = DateUtil.getNextDay(day);
        }
        return day;
    }

    /** Picks a stay in the calendar the date row opens, days counted from today. */
    static void pickStay(YellowPageHotelDetailActivity detail, int come, int leave) {
        detail.findViewById(R.id.hotel_date_layout).performClick();
        // The calendar screen is not run; its answer is built here, with the check-in and
        // check-out days as CalendarBean extras.
        Intent calendar = shadowOf(detail).getNextStartedActivity();
        Intent picked = new Intent();
        picked.putExtra("SelectCalendarIn", CalendarBean.valueOf(DateUtil.parseDate(day(come))));
        picked.putExtra("SelectCalendarOut", CalendarBean.valueOf(DateUtil.parseDate(day(leave))));
        // Delivering the result makes the detail reload its rooms; this returns at once, so
        // callers wait with waitForRooms.
        shadowOf(detail).receiveResult(calendar, Activity.RESULT_OK, picked);
    }

    static TextView bookButton(YellowPageHotelDetailActivity detail, int position) {
        GridView rooms = (GridView) detail.findViewById(R.id.hotel_room_list);
        // A fresh row is built through the adapter with the room grid as its parent, so its button
        // carries the click listener the adapter sets for that position.
        return (TextView) detail.roomAdapter.getView(position, null, rooms).findViewById(R.id.booking_btn);
    }

    /** Opens the room from its book button and books it; returns the order form's intent. */
    static Intent bookRoom(YellowPageHotelDetailActivity detail, int position) throws Exception {
        bookButton(detail, position).performClick();
        final YellowPageHotelRoomInfoActivity room = Robolectric.buildActivity(YellowPageHotelRoomInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The order form's start is polled rather than read once, since it may come after the tap
        // has returned.
        room.findViewById(R.id.book_button).performClick();
        final Intent[] order = new Intent[1];
        TestSupport.waitFor("the order form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                order[0] = shadowOf(room).getNextStartedActivity();
                return order[0] != null;
            }
        });
        assertEquals(YellowPageHotelOrderActivity.class.getName(), order[0].getComponent().getClassName());
        return order[0];
    }

    /** Fills in the contact and sends the order; returns the result screen's intent. */
    static Intent submit(final YellowPageHotelOrderActivity form, String name, String mobile) throws Exception {
        ((EditText) form.findViewById(R.id.hotel_order_name)).setText(name);
        ((EditText) form.findViewById(R.id.hotel_order_phone)).setText(mobile);
        // The form sends the order and starts the result screen only after the answer arrives, so
        // the result screen's intent is polled.
        form.findViewById(R.id.hotel_order_submit).performClick();
        final Intent[] sent = new Intent[1];
        TestSupport.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                sent[0] = shadowOf(form).getNextStartedActivity();
                return sent[0] != null;
            }
        });
        return sent[0];
    }
}
