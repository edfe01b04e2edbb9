/*
 * Refreshes the voucher history screen. It shows a loading dialog, then fetches vouchers from
 * VoucherManager off the UI thread and stores them. Back on the UI thread it reloads the list from
 * the database, puts it into the activity's list and redraws.
 */
package so.contacts.hub.voucher;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.core.Config;
import so.contacts.hub.util.VoucherManager;
import so.contacts.hub.yellow.data.Voucher;

class VoucherHistoryTask extends AsyncTask<String, Integer, String> {

    final DiscountVoucherHistoryActivity activity;

    VoucherHistoryTask(DiscountVoucherHistoryActivity act) {
        activity = act;
    }

    @Override
    protected void onPreExecute() {
        activity.showLoadingDialog(false);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        List<Voucher> list = VoucherManager.getInstance().requestVouchers();
        VoucherManager.getInstance().saveVouchers(list);
        
        // The result is always null; onPostExecute passes it along without reading it.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        applyResult(result);
    }

    private void applyResult(String result) {

        activity.dismissLoadingDialog();

        // The list comes back from the database rather than from the fetched list, so what is
        // shown is what was stored.
        List<Voucher> vouchers = Config.getDatabaseHelper().getVoucherDao().queryVouchers(false);

        if (vouchers != null && vouchers.size() >= 0) {

            // The activity's list is refilled in place rather than replaced, so anything holding
            // that list sees the new contents.
            activity.vouchers.clear();
            activity.vouchers.addAll(vouchers);
        }

        activity.refreshList();

        super.onPostExecute(result);
    }
}
