/*
 * Claims one voucher by id from the voucher service and reports the outcome to the helper's
 * handler, tagged with the list position it was asked for. Message 1 carries the claimed voucher
 * after it has been saved to the local database. Message 2 carries a failure message and code,
 * either the server's own or a network-error text with an empty code.
 */
package so.contacts.hub.vouchencenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.GetVoucherResponse;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.yellow.data.Voucher;

class VoucherTakeTask implements Runnable {
	final VoucherCenterHelper helper;
	private final int position;
	private final long voucherId;
	private final Context context;

	VoucherTakeTask(VoucherCenterHelper helper, long id, int position, Context context) {
		this.helper = helper;
		this.voucherId = id;
		this.position = position;
		this.context = context;
	}

	@Override
	public void run() {
		SimpleRequestData requestData = new SimpleRequestData();
		requestData.setParam("voucher_id", String.valueOf(voucherId));
		requestData.setParam("pt_token", VoucherCenterHelper.userToken());
		String result = PTHTTP.getInstance().get("https://api.vouchercenter.example/coupon/take", requestData);
		DebugLog.logDebug("VoucherCenterHelper", "CONTENT:" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				GetVoucherResponse getYellowCouponResponse = new Gson().fromJson(result, GetVoucherResponse.class);
				if (getYellowCouponResponse != null && getYellowCouponResponse.getData() != null) {
					GetVoucherBean getVoucherBean = getYellowCouponResponse.getData();
					// Any status code other than STATUS_SUCC counts as a refusal, and the server's
					// message and code are passed on unchanged.
					if (!getVoucherBean.getStatuscode().equals(GetVoucherBean.STATUS_SUCC)) {
						Message msg = Message.obtain();
						msg.what = 2;
						Bundle b = new Bundle();
						b.putString("fail_msg", getVoucherBean.getMsg());
						b.putInt("voucher_pos", position);
						b.putString("fail_code", getVoucherBean.getStatuscode());
						msg.setData(b);
						helper.handler.sendMessage(msg);
						return;
					} else {
					    Voucher v = getVoucherBean.getVoucher();
						// A success status with no voucher falls through to the network-error
						// message at the end.
						if (v != null) {
							// The voucher is saved before the handler is told, so it is already
							// stored when message 1 is handled.
							Config.getDatabaseHelper().getVoucherDao().saveVoucher(v);
							Message msg = Message.obtain();
							Bundle data = new Bundle();
							data.putSerializable("voucher", v);
							data.putInt("voucher_pos", position);
							msg.setData(data);

							msg.what = 1;
							helper.handler.sendMessage(msg);
							return;
						}
					}
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		// Reached for an empty reply, bad JSON, a null response or data, or success without a
		// voucher; the empty fail_code sets these apart from codes sent by the server.
		Message msg = Message.obtain();
		msg.what = 2;
		Bundle b = new Bundle();
		b.putString("fail_msg", context.getResources().getString(R.string.mc_yellow_network_err));
		b.putInt("voucher_pos", position);
		b.putString("fail_code", "");
		msg.setData(b);
		helper.handler.sendMessage(msg);
	}
}
