/*
 * Lets a row click ask the activity to take the voucher at a given position.
 */
package so.contacts.hub.vouchencenter;

public interface VoucherTakeListener {
    public void onTakeRequested(int pos, long voucherId);
}
