/*
 * Callbacks the helper's handler invokes on the main thread: page loaded, page failed or empty,
 * take failed and take succeeded.
 */
package so.contacts.hub.vouchencenter;

import java.util.List;

import so.contacts.hub.yellow.data.Voucher;

public  interface VoucherCenterListener {
    public void onVouchersLoaded(List<VoucherCenterBean> vouchers, int total);

    public void onListReady();

    public void onTakeFailed(String code, String msg, int pos);
    
    public void onTakeSucceeded(Voucher voucher, int pos);
}
