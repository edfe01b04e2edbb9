/*
 * Orders movie vouchers against the activity's unitPrice. When both vouchers have min_consume at
 * or below the price, the larger money comes first, with ties going to the earlier e_time.
 * Otherwise the lower min_consume comes first, again with ties going to the earlier e_time.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import java.util.Comparator;

import so.contacts.hub.yellow.data.Voucher;

class VoucherComparator2 implements Comparator {

    CinemaPaymentActivity activity;

    VoucherComparator2(CinemaPaymentActivity activity) {
        this.activity = activity;
    }

    public int compareVouchers(Voucher lhs, Voucher rhs) {
        int min_consume_diff = -1;
        int money_diff = -1;

        // Example with unitPrice 40: A (min 30, money 10) comes before B (min 20, money 5), since
        // both are usable and A pays more. A comes before C (min 50), since C is not usable and 30
        // < 50.
        if (lhs.min_consume <= activity.unitPrice &&// 低于最小消费额的减1（优先)
                rhs.min_consume <= activity.unitPrice) {
            // 金额相等（同等优先）
            // 按照过期时间由近及远（同等优先)
            // 高金额的往前排
            if (lhs.money == rhs.money) {
                money_diff = lhs.e_time == rhs.e_time ? 0 : (lhs.e_time > rhs.e_time ? 1 : -1);
            } else {
                money_diff = lhs.money > rhs.money ? -1 : 1;
            }
        } else {
            if (lhs.min_consume == rhs.min_consume) {
                min_consume_diff = lhs.e_time == rhs.e_time ? 0 : (lhs.e_time > rhs.e_time ? 1 : -1);
            } else {
                min_consume_diff = lhs.min_consume > rhs.min_consume ? 1 : -1;
            }
        }
        // Each branch computes only one diff and leaves the other at -1, so this returns the value
        // from the branch that ran.
        return min_consume_diff != -1 ? min_consume_diff : money_diff;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareVouchers((Voucher) lhs, (Voucher) rhs);
    }

}
