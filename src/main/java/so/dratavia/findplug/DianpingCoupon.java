/*
 * Empty serializable coupon type; the fixed serialVersionUID keeps serialized forms compatible.
 */
package so.dratavia.findplug;

import java.io.Serializable;

/**
 * One coupon of a CouponResponse. Nothing reads a coupon's fields yet.
 */
public class DianpingCoupon implements Serializable {

	private static final long serialVersionUID = 1L;
}
