/*
 * Holds the eight views of one goods row, so a recycled row can be filled without looking them up
 * again; the package-private fields are set by whatever code inflates the row.
 */
package so.contacts.hub.groupbuy.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one goods row, looked up once per inflated row.
 */
class GoodsItemHolder {
	ImageView iconView;
	TextView titleView;
	TextView descriptionView;
	TextView currentPriceView;
	TextView primePriceView;
	TextView distanceView;
	TextView purchaseCountView;
	TextView credibleLabelView;
}
