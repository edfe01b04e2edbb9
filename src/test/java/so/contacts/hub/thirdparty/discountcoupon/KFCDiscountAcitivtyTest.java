/*
 * Opens the coupon service from the services grid and checks that both of KFCDiscountAcitivty's
 * coupon fragments fill their lists. It then checks that tapping a coupon opens
 * MovieStillsShowActivity with that coupon's single picture, title and description. list() and
 * count() find each fragment's own list and count only its coupon rows, and the test waits on both
 * lists before reading them.
 */
package so.contacts.hub.thirdparty.discountcoupon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.cinema.ui.MovieStillsShowActivity;
import so.contacts.hub.thirdparty.discountcoupon.ui.KFCDiscountAcitivty;
import so.contacts.hub.thirdparty.discountcoupon.ui.KfcCouponFragment;
import so.contacts.hub.thirdparty.discountcoupon.ui.MdlCouponFragment;
import so.contacts.hub.thirdparty.gamerecharge.TopUp;

/**
 * The coupons service of the grid: McDonald's and KFC coupons from the CMS, each opening as a
 * picture with its description.
 */
@RunWith(RobolectricTestRunner.class)
public class KFCDiscountAcitivtyTest {

    @Test
    public void couponsOfEachChainOpenAsPictures() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // TopUp.tapService returns the intent that the grid starts for the named service.
        Intent opened = TopUp.tapService("Coupons");
        assertEquals(KFCDiscountAcitivty.class.getName(), opened.getComponent().getClassName());
        KFCDiscountAcitivty activity = Robolectric.buildActivity(KFCDiscountAcitivty.class, opened).setup().get();
        assertEquals("Coupons", ((TextView) activity.findViewById(R.id.city_textview)).getText().toString());

        final ListView mdl = list(activity, MdlCouponFragment.class);
        final ListView kfc = list(activity, KfcCouponFragment.class);
        // Both lists load asynchronously, so one poll waits for two coupons in the first list and
        // three in the second.
        TestSupport.waitFor("the coupons", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(mdl) == 2 && count(kfc) == 3;
            }
        });
        String shown = TestSupport.shownText(mdl);
        assertTrue(shown, shown.contains("Big burger meal") && shown.contains("¥25.00")
                && shown.contains("Valid until 2100"));

        // Clicking the second MdlCouponFragment row should open the picture screen with exactly
        // one still.
        mdl.performItemClick(mdl.getChildAt(1), 1, 1);
        Intent still = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieStillsShowActivity.class.getName(), still.getComponent().getClassName());
        assertArrayEquals(new String[] {"http://img.cms.example/coupon/2102_l.png"}, still.getStringArrayExtra("stills"));
        Activity picture = Robolectric.buildActivity(MovieStillsShowActivity.class, still).setup().get();
        assertEquals("Ice cream cone", ((TextView) picture.findViewById(R.id.title)).getText().toString());
        // A single picture is indexed as 1/1.
        assertEquals("1/1", ((TextView) picture.findViewById(R.id.pager_index)).getText().toString());
        assertEquals("Show the coupon at the counter when you order.",
                ((TextView) picture.findViewById(R.id.still_desc)).getText().toString());
    }

    /**
     * Both fragments use the same list id, so the list is found inside the fragment's own view;
     * activity.findViewById would only ever return one of them.
     */
    private static ListView list(KFCDiscountAcitivty activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.shopingCouponMdlListView);
            }
        }
        // Fails the test when no fragment of the given type has been added.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(ListView list) {
        // Before the adapter is set there are no rows. Header and footer views are subtracted so
        // that only coupons are counted.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
