/*
 * Click handler that logs the cnt_home_rob_voucher event and then starts VoucherCenterActivity,
 * using the context field of the CouponLayout it was built with.
 */
package so.contacts.hub.cms.coupon;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.vouchencenter.VoucherCenterActivity;

class CouponClickListener implements View.OnClickListener {
    final CouponLayout layout;

    CouponClickListener(CouponLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.onEvent(layout.context, "cnt_home_rob_voucher");
        Intent intent = new Intent(layout.context, VoucherCenterActivity.class);
        layout.context.startActivity(intent);
    }
}
