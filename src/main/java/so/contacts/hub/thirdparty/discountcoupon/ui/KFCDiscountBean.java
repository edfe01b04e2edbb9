/*
 * Data shape Gson fills from the coupon JSON: a list of dayparts, each holding its own coupons.
 * CouponResponseHandler flattens these into one list. Gson matches fields by name, so the JSON
 * keys must equal these field names.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import java.io.Serializable;
import java.util.List;

public class KFCDiscountBean  implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Left null by Gson if the JSON has no dayparts key.
	 */
	List<Daypart>    dayparts;

    @Override
    public String toString() {
        return "KFCDiscountBean [dayparts=" + dayparts + "]";
    }
    static class Daypart  implements Serializable{
		private static final long serialVersionUID = 1L;
		List<Coupon>    coupons;
        String    start;
        String    end;
        int    id;
        String    label;
        @Override
        public String toString() {
            return "Daypart [coupons=" + coupons + ", start=" + start + ", end=" + end + ", id=" + id
                    + ", label=" + label + "]";
        }
    }
    static class Coupon implements Serializable{
		private static final long serialVersionUID = 1L;
		int    id;
        long    start;
        /**
         * Passed to DateUtil.formatDate to show the row's validity date.
         */
        long    end;
        String    desc;
        float    price;
        String    picSmall;
        /**
         * Used only by the full-screen view, while picSmall supplies the row thumbnail.
         */
        String    picLarge;
        @Override
        public String toString() {
            return "Coupon [id=" + id + ", start=" + start + ", end=" + end + ", desc=" + desc
                    + ", price=" + price + ", picSmall=" + picSmall + ", picLarge=" + picLarge + "]";
        }
        
    }
    
}
