/*
 * Opens the voucher center from the first coupon on the home strip, then taps the second offer
 * twice. Logged out, the tap must open the login screen. Logged in, it must mark the offer taken
 * and show a dialog with the validity.
 */
package so.contacts.hub.vouchencenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.cms.coupon.CouponLayout;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.ui.yellowpage.YellowPageLoginActivity;
import so.contacts.hub.widget.CustomListView;

/**
 * The home coupon strip opens the voucher center; a voucher is taken once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherCenterTest {

    @Test
    public void couponStripOpensVouchersToTake() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity home = TestSupport.launch();
        // Drops the activity the launch starts, so the next read returns the intent of the coupon
        // tap.
        shadowOf(home).getNextStartedActivity();
        final HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) home
                .findViewById(R.id.yp_services_list)).getAdapter();
        // The coupon strip's visibility is polled as the sign that its coupons are ready.
        TestSupport.waitFor("the coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.header(page, CouponLayout.class)
                        .getVisibility() == View.VISIBLE;
            }
        });
        CouponLayout coupons = TestSupport.header(page, CouponLayout.class);
        coupons.getChildAt(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VoucherCenterActivity.class.getName(), opened.getComponent().getClassName());

        Activity center = Robolectric.buildActivity(VoucherCenterActivity.class, opened).setup().get();
        final CustomListView offerList = (CustomListView) center.findViewById(R.id.mc_lv_main);
        TestSupport.waitFor("the offers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return offerList.getAdapter() != null && offerList.getAdapter().getCount() > 0;
            }
        });
        // Offers are read from the wrapped adapter, so index 1 is the second offer and not a
        // header.
        final ListAdapter offers = ((HeaderViewListAdapter) offerList.getAdapter()).getWrappedAdapter();
        offers.getView(1, null, null).performClick();
        assertEquals(YellowPageLoginActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        // The saved user has a token and one related account of type 1 holding a number, which
        // counts as logged in for the second tap.
        PTUser user = new PTUser();
        user.pt_token = "pt-voucher-test";
        RelateUserResponse phone = new RelateUserResponse();
        phone.type = 1;
        phone.accName = "13700137000";
        user.relate_users = new ArrayList<RelateUserResponse>();
        user.relate_users.add(phone);
        AccountManager2.getInstance().saveUser(user);
        offers.getView(1, null, null).performClick();
        // Each pass builds the offer view again from the adapter, so its text follows the current
        // data once the take finishes.
        TestSupport.waitFor("the taken voucher", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Taken".equals(((TextView) offers.getView(1, null, null)
                        .findViewById(R.id.mc_vouchers_voucher_text)).getText().toString());
            }
        });
        // The last dialog shown must contain "Valid until", and the failure message is its whole
        // text.
        String shown = TestSupport.shownText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("Valid until"));
    }
}
