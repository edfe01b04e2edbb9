/*
 * Fetches one page of up to 20 vouchers from the voucher service when run, stores the result on
 * the shared helper and then signals the helper's handler. The handler gets message 3 when the
 * page was parsed, and message 4 when the reply was empty, was not valid JSON or had no data.
 */
package so.contacts.hub.vouchencenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.http.bean.VoucherCenterResponse;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.util.DebugLog;

class VoucherPageTask implements Runnable {
	final VoucherCenterHelper helper;
	private final int pageNo;
	private final long time;

	VoucherPageTask(VoucherCenterHelper helper, int page, long timestamp) {
		this.helper = helper;
		pageNo = page;
		time = timestamp;
	}

	@Override
	public void run() {
		SimpleRequestData requestData = new SimpleRequestData();
		requestData.setParam("page_size", String.valueOf(20));
		requestData.setParam("page_no", String.valueOf(pageNo));
		requestData.setParam("time", String.valueOf(time));
		requestData.setParam("pt_token", VoucherCenterHelper.userToken());
		String urlGetYellowCoupon = "https://api.vouchercenter.example/coupon/getpage";
		String result = PTHTTP.getInstance().get(urlGetYellowCoupon, requestData);
		DebugLog.logDebug("VoucherCenterHelper", "CONTENT:" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				VoucherCenterResponse getYellowCouponResponse = new Gson().fromJson(result, VoucherCenterResponse.class);
				if (getYellowCouponResponse != null && getYellowCouponResponse.getData() != null) {
					// The total is read only from the first page, so fetching later pages leaves
					// the earlier count unchanged.
					if (pageNo == 1) {
						helper.total = getYellowCouponResponse.getData().getTotal();
					}
					// The list replaces the earlier page rather than being appended, and it is
					// written before the message is sent.
					helper.vouchers = getYellowCouponResponse.getData().getResult();
					helper.handler.sendEmptyMessage(3);
					return;
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		// Reached for an empty reply, a JSON syntax error, or a null response or data.
		helper.handler.sendEmptyMessage(4);
	}
}
