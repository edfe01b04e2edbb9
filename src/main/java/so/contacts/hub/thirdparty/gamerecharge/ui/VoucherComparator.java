/*
 * Orders vouchers against the fragment's current pay amount. Whenever exactly one of two vouchers
 * is usable, its minimum consumption is lower, so usable vouchers always sort ahead of unusable
 * ones.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import java.util.Comparator;

import so.contacts.hub.yellow.data.Voucher;

class VoucherComparator implements Comparator<Voucher> {
    
    final GameRechargeFragment2 parent;

    VoucherComparator(GameRechargeFragment2 fragment) {
        parent = fragment;
    }
    
    @Override
    public int compare(Voucher lhs, Voucher rhs) {
        // both usable: higher money first, then earlier expiry;
        // otherwise: lower minimum consumption first, then earlier expiry
        if (lhs.min_consume <= parent.payAmount && rhs.min_consume <= parent.payAmount) {
            if (lhs.money == rhs.money) {
                // A tie on both money and expiry returns 0.
                return lhs.e_time == rhs.e_time ? 0 : (lhs.e_time < rhs.e_time ? -1 : 1);
            }
            return lhs.money > rhs.money ? -1 : 1;
        } else if (lhs.min_consume == rhs.min_consume) {
            return lhs.e_time == rhs.e_time ? 0 : (lhs.e_time < rhs.e_time ? -1 : 1);
        }
        // For example, with a pay amount of 60, a voucher with minimum 50 sorts before one with
        // minimum 100.
        return lhs.min_consume > rhs.min_consume ? 1 : -1;
    }
}
