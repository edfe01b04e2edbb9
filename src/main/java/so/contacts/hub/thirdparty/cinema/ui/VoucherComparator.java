/*
 * Orders vouchers for the order screen against the activity's unitPrice, which is read at each
 * comparison.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import java.util.Comparator;

import so.contacts.hub.yellow.data.Voucher;

class VoucherComparator implements Comparator<Voucher> {
	final CinemaCreateOrderActivity activity;

	VoucherComparator(CinemaCreateOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * 排序优惠券。两张都满足最低消费时，优惠金额高的排前面，金额相同则过期时间近的排前面；
	 * 否则最低消费低的排前面，最低消费相同则过期时间近的排前面。
	 */
	public int compareVouchers(Voucher v1, Voucher v2) {
		// Example with unitPrice 40: a 10-off voucher needing 30 comes before a 5-off one needing
		// 20, and of two needing 50 and 60 the 50 comes first. When only one is usable, the
		// min_consume branch still puts it first, since its minimum is lower.
		if(v1.min_consume <= activity.unitPrice && v2.min_consume <= activity.unitPrice) {
			if (v1.money == v2.money) {
				return v1.e_time == v2.e_time ? 0 : (v1.e_time > v2.e_time ? 1 : -1);
			} else {
				return v1.money > v2.money ? -1 : 1;
			}
		}
		
		if (v1.min_consume == v2.min_consume) {
			return v1.e_time == v2.e_time ? 0 : (v1.e_time > v2.e_time ? 1 : -1);
		} else {
			return v1.min_consume > v2.min_consume ? 1 : -1;
		}
	}

	@Override
	public int compare(Voucher v1, Voucher v2) {
		return compareVouchers(v1, v2);
	}
}
