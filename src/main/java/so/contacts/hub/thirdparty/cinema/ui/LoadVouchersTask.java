/*
 * Fetches vouchers, saves them through VoucherManager, then reads the movie-scope vouchers back
 * from the local database into the activity's vouchers field. Any exception in these steps leaves
 * that field as it was. Message 2 is sent to the activity's handler in every case, so the loading
 * dialog is closed either way.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import java.util.List;

import so.contacts.hub.core.Config;
import so.contacts.hub.util.VoucherManager;
import so.contacts.hub.yellow.data.Voucher;

class LoadVouchersTask implements Runnable {
    
    final CommticketCreateOrderActivity activity;

    LoadVouchersTask(CommticketCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            List<Voucher> vouchers = VoucherManager.getInstance().requestVouchers();
        
            VoucherManager manager = VoucherManager.getInstance();
            
            manager.saveVouchers(vouchers);
        
            // 只看电影的这些？？？？
            activity.vouchers = Config.getDatabaseHelper().getVoucherDao().queryVouchersByScope(Voucher.VoucherScope.Movie, 0, 0, 1);
        } 
        catch (Exception e) 
        {
              // empty
        }
        

        activity.handler.sendEmptyMessage(2);
    }

};
