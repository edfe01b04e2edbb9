/*
 * Holds the content URI of the coupon_data table, built from CmsDataDao's package name.
 */
package so.contacts.hub.citydb;

import android.net.Uri;

/**
 * The address observers watch for changes to the coupon_data table.
 */
public class CouponDataUris {
    public static final Uri CONTENT_URI = Uri.parse("content://" + CmsDataDao.packageName + ".cms/coupon_data");
}
