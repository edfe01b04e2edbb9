package so.contacts.hub.thirdparty.tongcheng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;

/**
 * A hotel order's detail as the order result opens it, and cancelling it: only a new or
 * confirmed order of the caller's mobile whose stay has not begun can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderDetailTest {

    @Test
    public void cancelAnOrder() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // The same serial with a mobile other than the order's still shows the cancel button
        // (cancel asserts it is visible), so the refusal toast can only come from the server's
        // answer.
        YellowPageHotelOrderDetailActivity detail = openOrder("TC0901", "13800000009");
        assertEquals("Confirmed", text(detail, R.id.hotel_detail_status));
        cancel(detail, "The order could not be cancelled.");

        detail = openOrder("TC0901", "13800000001");
        assertEquals("2099-05-01 to 2099-05-03", text(detail, R.id.hotel_detail_dates));
        assertEquals("¥1040", text(detail, R.id.hotel_detail_total));
        cancel(detail, "The order is cancelled.");

        // The order is opened again to read it afresh, which shows the cancel was stored and not
        // only announced; the button is then hidden.
        detail = openOrder("TC0901", "13800000001");
        assertEquals("Cancelled", text(detail, R.id.hotel_detail_status));
        assertEquals(View.GONE, detail.findViewById(R.id.hotel_detail_cancel).getVisibility());
    }

    @Test
    public void cancelledAndBegunOrdersOfferNoCancel() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        YellowPageHotelOrderDetailActivity cancelled = openOrder("TC0902", "13800000001");
        assertEquals("Cancelled", text(cancelled, R.id.hotel_detail_status));
        assertEquals(View.GONE, cancelled.findViewById(R.id.hotel_detail_cancel).getVisibility());
        // A New status alone does not bring the button back: this order's stay has begun, so
        // cancel stays hidden.
        YellowPageHotelOrderDetailActivity begun = openOrder("TC0903", "13800000001");
        assertEquals("New", text(begun, R.id.hotel_detail_status));
        assertEquals(View.GONE, begun.findViewById(R.id.hotel_detail_cancel).getVisibility());

        // An unknown serial gives only the load-failure toast; openOrder still returns because the
        // progress dialog closes on failure too.
        openOrder("TC9999", "13800000001");
        assertEquals("The order could not be loaded.", ShadowToast.getTextOfLatestToast());
    }

    static String text(YellowPageHotelOrderDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Opens the order's detail as the order result does and waits for it. */
    static YellowPageHotelOrderDetailActivity openOrder(String serialId, String mobile) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageHotelOrderDetailActivity.class);
        intent.putExtra("Order_SerialId", serialId);
        intent.putExtra("Order_Mobile", mobile);
        final YellowPageHotelOrderDetailActivity detail = Robolectric.buildActivity(
                YellowPageHotelOrderDetailActivity.class, intent).setup().get();
        TestSupport.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The progress dialog must already exist once setup returns, or this check would
                // throw instead of waiting.
                return !detail.mProgressDialog.isShowing();
            }
        });
        return detail;
    }

    /** Cancels with the first reason and waits for the answer's toast. */
    static void cancel(final YellowPageHotelOrderDetailActivity detail, String toast) throws Exception {
        View button = detail.findViewById(R.id.hotel_detail_cancel);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ((ListView) detail.mPopupWindow.getContentView()).performItemClick(null, 0, 0);
        assertEquals(1, detail.mCancelReasonCode);
        TestSupport.waitFor("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishes after either answer, success or refusal, so finishing is the
                // signal that the answer's toast has been shown.
                return detail.isFinishing();
            }
        });
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
