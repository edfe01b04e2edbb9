/*
 * Static helpers fill one goods row view from plain values and reuse recycled rows through a
 * GoodsItemHolder stored in the view's tag. Each of bindGoodsItem and bindGoodsItemWithSuffix
 * inflates its own layout; the second formats prices through a string template with an optional
 * suffix. The bean wrappers bindBusinessGoodsItem and bindSearchGoodsItem pick the title and image
 * URL and then delegate to bindGoodsItem. Throughout, -1 marks an absent price, count or distance,
 * and an absent value is shown as empty text.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;

public class GoodsItemViews {
	/**
	 * A value of -1 means not yet computed; the first call caches the result for the rest of the
	 * process, using whatever context it was given.
	 */
	private static int layoutType = -1;

	public static int getLayoutType(Context context) {
		if (layoutType == -1) {
			// The screen width must be strictly greater than 480 px: a 720 px wide screen gives 2,
			// and a 480 px one gives 1. The wrappers below use 2 to pick the full imageUrl and 1
			// to pick smallImageUrl.
			layoutType = context.getResources().getDisplayMetrics().widthPixels > 480 ? 2
					: 1;
		}
		return layoutType;
	}

	/**
	 * Binds one search-style row and returns the view to use; convertView may be null, in which
	 * case gb_item_search is inflated.
	 */
	public static View bindGoodsItem(Context context, View convertView,
			com.imageloader.ImageLoader imageLoader, String imageUrl, String title,
			String description, double currentPrice, double primePrice,
			long purchaseCount, int distance, String credibleLabel) {
		ImageView icon;
		TextView title2;
		TextView description2;
		TextView purchaseCount2;
		TextView primePrice2;
		TextView currentPrice2;
		TextView credibleLabel2;
		TextView distance2 = null;
		GoodsItemHolder holder = null;
		// A recycled view brings its holder through the tag; a new view starts with none.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gb_item_search, null);
		} else {
			holder = (GoodsItemHolder) convertView.getTag();
		}
		// This branch covers both a new view and a recycled view without a holder tag. The child
		// views are looked up once and cached in the tag, so later binds skip findViewById.
		if (holder == null) {
			holder = new GoodsItemHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.gdsItem_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.gdsItem_title);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.gdsItem_description);
			holder.currentPriceView = (TextView) convertView
					.findViewById(R.id.gdsItem_currentPrice);
			holder.primePriceView = (TextView) convertView
					.findViewById(R.id.gdsItem_primePrice);
			distance2 = (TextView) convertView.findViewById(R.id.gdsItem_distance);
			holder.distanceView = distance2;
			holder.purchaseCountView = (TextView) convertView
					.findViewById(R.id.gdsItem_purchaseCount);
			holder.credibleLabelView = (TextView) convertView
					.findViewById(R.id.gdsItem_credibleLabel);
			convertView.setTag(holder);
		}
		icon = holder.iconView;
		title2 = holder.titleView;
		description2 = holder.descriptionView;
		currentPrice2 = holder.currentPriceView;
		primePrice2 = holder.primePriceView;
		distance2 = holder.distanceView;
		purchaseCount2 = holder.purchaseCountView;
		credibleLabel2 = holder.credibleLabelView;
		// An empty URL clears the image so a recycled row does not keep the previous item's
		// picture.
		if (!TextUtils.isEmpty(imageUrl)) {
			imageLoader.displayImage(imageUrl, icon);
		} else {
			icon.setImageBitmap(null);
		}
		// With no description, the title gets two lines to fill the space, and the description
		// text is cleared.
		if (TextUtils.isEmpty(description)) {
			title2.setLines(2);
			title2.setText(title);
			description2.setText("");
		} else {
			title2.setLines(1);
			title2.setText(title);
			description2.setText(description);
		}

		// Here 0 and 8 are View.VISIBLE and View.GONE, so a null or empty label removes the label
		// and its space.
		if (!TextUtils.isEmpty(credibleLabel)) {
			credibleLabel2.setText(credibleLabel);
			credibleLabel2.setVisibility(0);
		} else {
			credibleLabel2.setVisibility(8);
		}

		// The price prints as the double's own string, so 25.0 shows as "￥25.0" and 25.5 as
		// "￥25.5".
		if (currentPrice != -1.) {
			currentPrice2.setText("￥" + currentPrice);
			currentPrice2.getPaint().setFakeBoldText(true);
		} else {
			currentPrice2.setText("");
		}
		// The original price is hidden when it is unknown or equal to the current price, so it
		// only shows when it differs.
		if (primePrice == -1. || currentPrice == primePrice) {
			primePrice2.setText("");
		} else {
			// 16 is Paint.STRIKE_THRU_TEXT_FLAG; setFlags replaces the whole flag set with this
			// one flag.
			primePrice2.getPaint().setFlags(16);
			primePrice2.setText("￥" + primePrice);
		}

		String purchaseText;
		// The purchase text is the purchase_count string followed by the count, so 120 gives that
		// label plus "120"; -1 gives empty text.
		if (purchaseCount != -1) {
			purchaseText = new StringBuilder(
					String.valueOf(context.getString(R.string.purchase_count)))
					.append(purchaseCount).toString();
		} else {
			purchaseText = "";
		}
		purchaseCount2.setText(purchaseText);
		// Distance is in meters, and both -1 and Integer.MAX_VALUE are treated as unknown.
		if (distance == -1 || distance == Integer.MAX_VALUE) {
		    distance2.setText("");
		} else {
			// Example: 1530 gives 1.53, formatted with one decimal as "1.5km", and 1000 gives
			// "1.0km"; 999 stays "999m".
			if (distance >= 1000) {
				DecimalFormat df = new DecimalFormat("#0.0");
				distance2.setText(new StringBuilder(String.valueOf(df
						.format(distance * 1.0f / 1000.0f))).append("km")
						.toString());
			} else {
				distance2.setText(new StringBuilder(String.valueOf(distance))
						.append("m").toString());
			}
		}
		return convertView;
	}

	/**
	 * Same binding as bindGoodsItem, but it inflates gb_item_detail. The current and original
	 * prices go through the currentPrice_with_suffix template, and priceSuffix is appended to the
	 * current price only.
	 */
	public static View bindGoodsItemWithSuffix(Context context,
			View convertView, com.imageloader.ImageLoader imageLoader, String imageUrl,
			String title, String description, double currentPrice,
			double primePrice, String priceSuffix, long purchaseCount,
			int distance, String credibleLabel) {
		ImageView icon;
		TextView title2;
		TextView description2;
		TextView currentPrice2;
		TextView primePrice2;
		TextView distance2 = null;
		TextView purchaseCount2;
		TextView credibleLabel2;
		GoodsItemHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.gb_item_detail, null);
		} else {
			holder = (GoodsItemHolder) convertView.getTag();
		}
		if (holder == null) {
			holder = new GoodsItemHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.gdsItem_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.gdsItem_title);
			holder.descriptionView = (TextView) convertView
					.findViewById(R.id.gdsItem_description);
			holder.currentPriceView = (TextView) convertView
					.findViewById(R.id.gdsItem_currentPrice);
			holder.primePriceView = (TextView) convertView
					.findViewById(R.id.gdsItem_primePrice);
			distance2 = (TextView) convertView.findViewById(R.id.gdsItem_distance);
			holder.distanceView = distance2;
			holder.purchaseCountView = (TextView) convertView
					.findViewById(R.id.gdsItem_purchaseCount);
			holder.credibleLabelView = (TextView) convertView
					.findViewById(R.id.gdsItem_credibleLabel);
			convertView.setTag(holder);
		}
		icon = holder.iconView;
		title2 = holder.titleView;
		description2 = holder.descriptionView;
		currentPrice2 = holder.currentPriceView;
		primePrice2 = holder.primePriceView;
		distance2 = holder.distanceView;
		purchaseCount2 = holder.purchaseCountView;
		credibleLabel2 = holder.credibleLabelView;
		if (!TextUtils.isEmpty(imageUrl)) {
			imageLoader.displayImage(imageUrl, icon);
		} else {
			icon.setImageBitmap(null);
		}
		if (TextUtils.isEmpty(description)) {
			title2.setLines(2);
			title2.setText(title);
			description2.setText("");
		} else {
			title2.setLines(1);
			title2.setText(title);
			description2.setText(description);
		}

		if (!TextUtils.isEmpty(credibleLabel)) {
			credibleLabel2.setText(credibleLabel);
			credibleLabel2.setVisibility(0);
		} else {
			credibleLabel2.setVisibility(8);
		}

		if (currentPrice != -1.) {
			// whole prices are shown without a fraction
			String price = (int) currentPrice == currentPrice ? String
					.valueOf((int) currentPrice) : String.valueOf(currentPrice);
			String priceText;
			// Example: 25.0 with a non-empty suffix S becomes "25S" before it is put into the
			// template, while an empty suffix leaves "25".
			if (TextUtils.isEmpty(priceSuffix)) {
				priceText = price;
			} else {
				priceText = price + priceSuffix;
			}
			currentPrice2.setText(context
					.getString(R.string.currentPrice_with_suffix, priceText));
			// The current price also gets a fixed color and a size of 12; unit 1 is
			// TypedValue.COMPLEX_UNIT_DIP.
			currentPrice2.setTextColor(-33505);
			currentPrice2.setTextSize(1, 12.0f);
		} else {
			currentPrice2.setText("");
		}
		if (primePrice == -1. || currentPrice == primePrice) {
			primePrice2.setText("");
		} else {
			primePrice2.getPaint().setFlags(16);
			// The original price uses the same template and whole-number rule but no suffix, and
			// it is shown struck through.
			primePrice2.setText(context
					.getString(
							R.string.currentPrice_with_suffix,
							(int) primePrice == primePrice ? String
									.valueOf((int) primePrice)
									: String.valueOf(primePrice)));
		}

		if (purchaseCount != -1) {
			// The priceSuffix parameter is reused here to hold the purchase text, because its
			// original value is no longer needed once the prices are formatted.
			priceSuffix = new StringBuilder(
					String.valueOf(context.getString(R.string.purchase_count)))
					.append(purchaseCount).toString();
		} else {
			priceSuffix = "";
		}
		purchaseCount2.setText(priceSuffix);
		// The same distance rules apply as in bindGoodsItem: unknown values are blank, values from
		// 1000 up are shown in km with one decimal, and smaller ones in m.
		if (distance == -1 || distance == Integer.MAX_VALUE) {
		    distance2.setText("");
		} else {
			if (distance >= 1000) {
				DecimalFormat df = new DecimalFormat("#0.0");
				distance2.setText(new StringBuilder(String.valueOf(df
						.format(distance * 1.0f / 1000.0f))).append("km")
						.toString());
			} else {
				distance2.setText(new StringBuilder(String.valueOf(distance))
						.append("m").toString());
			}
		}
		return convertView;
	}

	/**
	 * Binds a row titled with the first business's name. businessInfos must hold at least one
	 * entry, since get(0) is read unconditionally.
	 */
	public static View bindBusinessGoodsItem(View convertView,
			GroupBuyGoodsInfoBySearch goodsInfo, Context context,
			com.imageloader.ImageLoader imageLoader) {
		// shows the business name without its parenthesized suffix
		String goodsTitle = goodsInfo.businessInfos.get(0).name;
		// With no "(", indexOf returns -1 and the whole name is kept; "A(B)" becomes "A".
		int charindex = goodsTitle.indexOf("(");
		if (charindex != -1)
			goodsTitle = goodsTitle.substring(0, charindex);
		// Both branches differ only in the image URL, chosen by getLayoutType. The credible label
		// is always null here, so it is hidden.
		return GoodsItemViews.getLayoutType(context) == 2 ? bindGoodsItem(context, convertView, imageLoader, goodsInfo.imageUrl, goodsTitle, goodsInfo.description, goodsInfo.currentPrice, goodsInfo.primePrice, goodsInfo.purchaseCount, goodsInfo.distance, null) : bindGoodsItem(context, convertView, imageLoader, goodsInfo.smallImageUrl, goodsTitle, goodsInfo.description, goodsInfo.currentPrice, goodsInfo.primePrice, goodsInfo.purchaseCount, goodsInfo.distance, null);
	}

	/**
	 * Like bindBusinessGoodsItem, but it uses the goods title as it stands instead of a business
	 * name.
	 */
	public static View bindSearchGoodsItem(View convertView,
			GroupBuyGoodsInfoBySearch goodsInfo, Context context,
			com.imageloader.ImageLoader imageLoader) {
		return GoodsItemViews.getLayoutType(context) == 2 ? bindGoodsItem(context, convertView, imageLoader, goodsInfo.imageUrl, goodsInfo.title, goodsInfo.description, goodsInfo.currentPrice, goodsInfo.primePrice, goodsInfo.purchaseCount, goodsInfo.distance, null) : bindGoodsItem(context, convertView, imageLoader, goodsInfo.smallImageUrl, goodsInfo.title, goodsInfo.description, goodsInfo.currentPrice, goodsInfo.primePrice, goodsInfo.purchaseCount, goodsInfo.distance, null);
	}
}
