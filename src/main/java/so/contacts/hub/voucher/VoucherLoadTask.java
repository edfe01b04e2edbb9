/*
 * Refreshes DiscountVoucherActivity's vouchers. It shows a loading dialog, requests vouchers from
 * VoucherManager and saves them in the background, then on the UI thread dismisses the dialog and
 * has the activity reread them from the database. The String result is always null.
 */
package so.contacts.hub.voucher;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.util.VoucherManager;
import so.contacts.hub.yellow.data.Voucher;

class VoucherLoadTask extends AsyncTask<String, Void, String>{
	final DiscountVoucherActivity activity;
	
	VoucherLoadTask(DiscountVoucherActivity activity){
		this.activity = activity;
	}
	
		// 刷新我的优惠券列表
	protected String loadVouchers(String... params) {
		List<Voucher> vouchers = VoucherManager.getInstance().requestVouchers();
		VoucherManager.getInstance().saveVouchers(vouchers);
		return null;
	}

	protected void onLoadFinished(String result){
		activity.dismissLoadingDialog();
		activity.reloadVouchers();
		super.onPostExecute(result);
	}
	
	@Override
	protected String doInBackground(String... params){
		return loadVouchers(params);
	}
	
	@Override
	protected void onPostExecute(String result){
		onLoadFinished(result);
	}
	
	@Override
	protected void onPreExecute(){
		activity.showLoadingDialog(false);
		super.onPreExecute();
	}
}
