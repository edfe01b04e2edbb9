/*
 * Row click handler that either sends the user to login or starts a take request for the row's
 * voucher. It logs an analytics event first. If relate user 1 or 2 exists and the voucher is still
 * available, it disables the row, shows a loading label and asks the adapter's takeListener to
 * take the voucher. Otherwise it shows a toast explaining why the voucher can't be taken.
 */
package so.contacts.hub.vouchencenter;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.ui.yellowpage.YellowPageLoginActivity;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;

class VoucherTakeClickListener implements View.OnClickListener {
    final VoucherCenterAdapter adapter;
    private final VoucherCenterBean bean;
    private final ViewHolder holder;
    private final int position;

    VoucherTakeClickListener(VoucherCenterAdapter a,
            VoucherCenterBean b, ViewHolder h, int p) {
        adapter = a;
        bean = b;
        holder = h;
        position = p;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.onEvent(adapter.context, "cnt_open_vouchercenter_get");
        RelateUserResponse ruserput = AccountManager2.getInstance().getRelateUser(1);
        RelateUserResponse ruserclb = AccountManager2.getInstance().getRelateUser(2);
        // 如果未登录状态,跳转到登录页
        if (ruserput == null && ruserclb == null) {
            Intent intent = new Intent();
            intent.setClass(adapter.context, YellowPageLoginActivity.class);
            adapter.context.startActivity(intent);
            return;
        }
        // 优惠券可以领取
        if (bean.getRest_count() != 0 && bean.getIs_getted() != 1) {
            // Disabling first blocks repeat taps while the request runs; the activity's later
            // notifyDataSetChanged rebinds the label and state.
            adapter.setRowEnabled(v, holder, false);
            holder.actionText.setText(adapter.context.getString(R.string.mc_vouchers_get_voucher_loading));
            adapter.takeListener.onTakeRequested(position, bean.getId());
        } else {
            // 优惠券不能领取
            String msg = "";
            if (bean.getRest_count() == 0) {
                msg = adapter.context.getString(R.string.mc_yellow_vouchers_voucher_has_sold_out);
            }
            // If both conditions apply, the taken message wins because it is set last.
            if (bean.getIs_getted() == 1) {
                msg = adapter.context.getString(R.string.mc_yellow_vouchers_voucher_has_getted);
            }
            CommonUtils.showToast(adapter.context, msg, false);
            adapter.setRowEnabled(v, holder, false);
        }
    }
}
