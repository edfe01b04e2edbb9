/*
 * Maps each search result's data type to a row adapter and supplies the shared detail-row layout
 * that those adapters use. createViewItem reads the type from the YelloPageItem and returns a new
 * adapter for it. createListView and createCardView inflate a detail layout and store a
 * YellowPageViewHolder as the row tag, and bindView fills that holder's views from the item. On a
 * tap, openShopDetail and openDrataviaItem read the tag back to start an activity. The static
 * fields cachedImage and showCategories are shared by every bindView call in the process.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.ui.web.YellowPageH5Activity;
import so.contacts.hub.ui.yellowpage.YellowPageShopDetailActivity;
import so.contacts.hub.ui.yellowpage.bean.DrataViaResultItem;
import so.contacts.hub.ui.yellowpage.bean.SearchItemImage;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.contacts.hub.widget.viewitem.ViewItem;
import so.contacts.hub.widget.viewitem.ViewItemFactory;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YelloPageItemNumber;
import so.dratavia.findplug.YelloPageItemSougou;
import so.dratavia.findplug.YellowPageItemDianping;
import so.dratavia.findplug.YellowPageItemGaoDe;
import so.dratavia.findplug.YellowPageItemDratavia;
import so.dratavia.findplug.YellowPageTongChengItem;

import com.imageloader.ImageLoader;

public class SearchViewItemFactory implements ViewItemFactory {
	

	@Override
	public int getViewType() {
		return 32;
	}

	
	/**
	 * Wires a YellowPageViewHolder onto the row's tag. bindView, openShopDetail and openDrataviaItem
	 * all read that tag, so every row built for them must carry it.
	 */
	public View createListView(Context context, YelloPageItem object,
			ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_detail, null);
		YellowPageViewHolder viewHolder = new YellowPageViewHolder(this);
		viewHolder.rootView = view.findViewById(R.id.root_view);
		viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
		viewHolder.distanceView = (TextView) view.findViewById(R.id.short_info);
		viewHolder.photoView = (ImageView) view.findViewById(R.id.iv_pic);
		viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.yellow_rating);
		viewHolder.photoLayout = (RelativeLayout) view.findViewById(R.id.long_press_view);
		viewHolder.addressView = (TextView) view.findViewById(R.id.short_info_1);
		viewHolder.flagView = (ImageView) view.findViewById(R.id.iv_tag);
		viewHolder.priceView = (TextView) view.findViewById(R.id.average_cost);
		viewHolder.mapLayout = (RelativeLayout) view.findViewById(R.id.condition_r_layout);
		viewHolder.callLayout = (RelativeLayout) view.findViewById(R.id.left_r_layout);
		viewHolder.categoryView = (TextView) view.findViewById(R.id.tv_category_item);
		viewHolder.context = context;
		viewHolder.item = object;
		view.setTag(viewHolder);
		return view;
	}


	/**
	 * Each call returns a new adapter built with this factory. Types 21 to 25 and 31 all get
	 * TagTextAdapter. Any type without a case, such as 16 to 20, anything above 31, or the -1 from
	 * a non-YelloPageItem source, returns null, so callers must handle a null adapter.
	 */
	@Override
	public <T> ViewItem<?> createViewItem(T source, int dataType) {
		BaseItemAdapter<YelloPageItem> viewItem = null;
		switch (getDataType(source, dataType)) {
		case 0:
			DebugLog.logDebug("SearchViewItemFactory", "DRATAVIA_LOCAL_HEAD_TYPE");
			viewItem = new CaptionTextAdapter(this);
			break;
		case 1:
			viewItem = new ButtonForwardAdapter(this);
			break;
		case 2:
			viewItem = new ViewForwardAdapter(this);
			break;
		case 3:
			viewItem = new MovieItemAdapter(this);
			break;
		case 4:
			viewItem = new WrapperForwardAdapter(this);
			break;
		case 5:
			viewItem = new CinemaItemAdapter(this);
			break;
		case 6:
			viewItem = new ItemNameAdapter(this);
			break;
		case 7:
			viewItem = new NoopForwardAdapter(this);
			break;
		case 8:
			viewItem = new ItemTitleAdapter(this);
			break;
		case 9:
			viewItem = new ListenerForwardAdapter(this);
			break;
		case 10:
			viewItem = new LabelTextAdapter(this);
			break;
		case 11:
			viewItem = new PlainTextAdapter(this);
			break;
		case 12:
			viewItem = new PresetTextViewItem(this);
			break;
		case 13:
			viewItem = new DetailViewItem(this);
			break;
		case 14:
			viewItem = new TextItemAdapter(this);
			break;
		case 15:
			viewItem = new TagLabelAdapter(this);
			break;
		case 21:
			viewItem = new TagTextAdapter(this);
			break;
		case 22:
			viewItem = new TagTextAdapter(this);
			break;
		case 23:
			viewItem = new TagTextAdapter(this);
			break;
		case 24:
			viewItem = new TagTextAdapter(this);
			break;
		case 25:
			viewItem = new TagTextAdapter(this);
			break;
		case 26:
			viewItem = new GroupBuyItemAdapter(this);
			break;
		case 27:
			viewItem = new NameTextViewItem(this);
			break;
		case 28:
			viewItem = new Search58ViewItem(this);
			break;
		case 29:
			viewItem = new TextOnlyViewItem(this);
			break;
		case 30:
			viewItem = new GoodsViewItem(this);
			break;
		case 31:
			viewItem = new TagTextAdapter(this);
			break;
		}

		return viewItem;
	}

	/**
	 * The dataType argument is not consulted: only a YelloPageItem's own type counts, and any
	 * other source yields -1.
	 */
	@Override
	public <T> int getDataType(T source, int dataType) {
		if (source instanceof YelloPageItem) {
			return ((YelloPageItem) source).getDataType();
		}
		return -1;
		
	}

	

	
	/**
	 * Same holder wiring as createListView but with the card layout; DetailViewItem uses it, so
	 * card rows carry the tag that bindView and openShopDetail rely on.
	 */
	public View createCardView(Context context, YelloPageItem object,
			ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.card_item_detail, null);
		YellowPageViewHolder viewHolder = new YellowPageViewHolder(this);
		viewHolder.rootView = view.findViewById(R.id.root_view);
		viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
		viewHolder.distanceView = (TextView) view.findViewById(R.id.short_info);
		viewHolder.photoView = (ImageView) view.findViewById(R.id.iv_pic);
		viewHolder.ratingBar = (RatingBar) view.findViewById(R.id.yellow_rating);
		viewHolder.photoLayout = (RelativeLayout) view.findViewById(R.id.long_press_view);
		viewHolder.addressView = (TextView) view.findViewById(R.id.short_info_1);
		viewHolder.flagView = (ImageView) view.findViewById(R.id.iv_tag);
		viewHolder.priceView = (TextView) view.findViewById(R.id.average_cost);
		viewHolder.mapLayout = (RelativeLayout) view.findViewById(R.id.condition_r_layout);
		viewHolder.callLayout = (RelativeLayout) view.findViewById(R.id.left_r_layout);
		viewHolder.categoryView = (TextView) view.findViewById(R.id.tv_category_item);
		viewHolder.context = context;
		viewHolder.item = object;
		view.setTag(viewHolder);
		return view;
	}
	
	
	/**
	 * Shared by all rows: bindView sets a photo only while this is null.
	 */
	private static SearchItemImage cachedImage = null;
	/**
	 * While this is true, bindView casts every bound item to YellowPageItemDianping to read its
	 * categories, so only such items may be bound.
	 */
	private static boolean showCategories = false;
	
	/**
	 * Fills a row built by createListView or createCardView. It first refreshes the holder's
	 * context and item so later taps act on this item, then sets the title, categories, photo,
	 * deal flag, distance, rating, average price and address. The flag, distance, rating, price
	 * and address views are hidden when their value is absent or not positive. Rows without a
	 * YellowPageViewHolder tag are left untouched.
	 */
	final void bindView(View convertView, Context context, YelloPageItem<?> object,
			ImageLoader imageLoader) {
		YellowPageViewHolder viewHolder = (YellowPageViewHolder) convertView
				.getTag();
		if (viewHolder == null) {
			return;
		}

		viewHolder.context = context;
		viewHolder.item = object;
		convertView.setTag(viewHolder);

		String photoPath = object.getPhotoUrl();
		String title = object.getName();
		String address = object.getAddress();

		viewHolder.titleView.setText(title);
		
		if(showCategories){
			// 分类描述
			ArrayList<String> category = ((YellowPageItemDianping) object).getData().categories;
			// Each category is followed by a space, so [Food, Cafe] shows as "Food Cafe ".
			if(category != null && category.size() > 0){
				StringBuilder sb = new StringBuilder();
				for(String type : category){
					sb.append(type).append(" ");
				}
				
				viewHolder.categoryView.setText(sb.toString());
			}
			
			viewHolder.categoryView.setVisibility(View.VISIBLE);
		}else{
			viewHolder.categoryView.setVisibility(View.GONE);
		}
		
		// 1: local drawable, scaled; 2: local drawable as is; 3: no photo; 4: loaded from url
		int photoSourceType = 0;
		// Dianping items and item kinds not listed here load from the URL. A Dratavia item loads
		// from the URL when its data's photo URL starts with http, decodes an unscaled drawable of
		// that name otherwise, and takes the scaled path when that URL is empty. A
		// YelloPageItemNumber always takes the scaled path and shows its call and map layouts only
		// when it has numbers.
		if (object instanceof YellowPageItemDianping) {
			photoSourceType = 4;
		} else if (object instanceof YellowPageItemDratavia) {
			DrataViaResultItem data = (DrataViaResultItem) object.getData();
			if (!TextUtils.isEmpty(data.getPhotoUrl())) {
				if (data.getPhotoUrl().startsWith("http")) {
					photoSourceType = 4;
				} else {
					photoSourceType = 2;
				}
			} else {
				photoSourceType = 1;
			}
		} else if (object instanceof YelloPageItemNumber) {
			if (object.getNumbers() != null && object.getNumbers().size() > 0) {
				viewHolder.callLayout.setVisibility(View.VISIBLE);
				viewHolder.mapLayout.setVisibility(View.VISIBLE);
				photoSourceType = 1;
			} else {
				viewHolder.callLayout.setVisibility(View.GONE);
				viewHolder.mapLayout.setVisibility(View.GONE);
				photoSourceType = 1;
			}
		} else {
			photoSourceType = 4;
		}

		// An empty path, or one ending in no_photo_278.png, overrides every choice above with a
		// placeholder; for example, a Dianping item with no photo URL gets the placeholder instead
		// of a network load.
		if (TextUtils.isEmpty(photoPath)) {
			photoSourceType = 3;
		} else if (photoPath.endsWith("no_photo_278.png")) {
			photoSourceType = 3;
		}

		if (cachedImage == null) {
			// photoPath is used as a drawable resource name; when it names no decodable drawable,
			// no_photo_icon is used instead, and the result is scaled to yellow_page_photo_size.
			if (photoSourceType == 1) {
				int photoResId = context.getResources().getIdentifier(
						photoPath, "drawable", context.getPackageName());
				int photoSize = context.getResources().getDimensionPixelSize(
						R.dimen.yellow_page_photo_size);
				
				Bitmap photoBitmap = BitmapFactory.decodeResource(
						context.getResources(), photoResId);
				if (photoBitmap == null) {
					photoBitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.no_photo_icon);
				}
				Bitmap bitmap = ActionDispatcher.scaleBitmap(
						photoBitmap, photoSize, 0);
				viewHolder.photoView.setImageBitmap(bitmap);
			} else if (photoSourceType == 2) {
				// The decoded bitmap is shown at its own size, without scaling.
				int photoResId = context.getResources().getIdentifier(
						photoPath, "drawable", context.getPackageName());
				Bitmap photoBitmap = BitmapFactory.decodeResource(
						context.getResources(), photoResId);
				viewHolder.photoView.setImageBitmap(photoBitmap);
			} else if (photoSourceType == 4) {
				imageLoader.loadImage(photoPath, viewHolder.photoView);
			} else if (photoSourceType == 3) {
				Bitmap noPhotoBitmap;
				// Dianping, GaoDe, Sougou and TongCheng items get the no_photo_278 placeholder and
				// all others get no_photo_icon; both are scaled to the same photo size.
				if ((object instanceof YellowPageItemDianping)
						|| (object instanceof YellowPageItemGaoDe)
						|| (object instanceof YelloPageItemSougou)
						|| (object instanceof YellowPageTongChengItem)) {
					noPhotoBitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.no_photo_278);
				} else {
					noPhotoBitmap = BitmapFactory.decodeResource(
							context.getResources(), R.drawable.no_photo_icon);
				}
				int photoSize = context.getResources().getDimensionPixelSize(
						R.dimen.yellow_page_photo_size);
				Bitmap bitmap = ActionDispatcher.scaleBitmap(noPhotoBitmap,
						photoSize, 0);
				viewHolder.photoView.setImageBitmap(bitmap);
			}
		}

		if (object.hasDeal()) {
			viewHolder.flagView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.flagView.setVisibility(View.GONE);
		}

		// The "#" pattern rounds the distance to a whole number, which is shown with the meter
		// string below 1000 and with the km string at two decimals below 500000. For example,
		// 356.7 becomes 357 meters, and 2500.4 becomes 2500, then 2.50 km.
		if (object.getDistance() > 0) {
			viewHolder.distanceView.setVisibility(View.VISIBLE);
			DecimalFormat decimalFormat = new DecimalFormat( "#" ); 
			String distanceStr = decimalFormat.format(object.getDistance());
			if (object.getDistance() < 1000) {
				viewHolder.distanceView.setText(context.getString(
						R.string.yellow_page_distance_meter, Integer.parseInt(distanceStr)));
			} else if (object.getDistance() < 500000) {
				String distanceKm = String.format("%.2f", Double.parseDouble(distanceStr)
						/ 1000);
				viewHolder.distanceView.setText(context.getString(
						R.string.yellow_page_distance_km, distanceKm));
			}
		} else {
			viewHolder.distanceView.setVisibility(View.GONE);
		}

		if (object.getAvg_rating() > 0.0) {
			viewHolder.ratingBar.setVisibility(View.VISIBLE);
			float rating = object.getAvg_rating();
			viewHolder.ratingBar.setRating(rating);
		} else {
			viewHolder.ratingBar.setVisibility(View.GONE);
		}

		if (object.getAvgPrice() > 0) {
			viewHolder.priceView.setVisibility(View.VISIBLE);
			viewHolder.priceView.setText(context.getString(
					R.string.yellow_page_price_rmb, object.getAvgPrice()));
		} else {
			viewHolder.priceView.setVisibility(View.GONE);
		}

		// The address line falls back to the first phone number and is hidden only when both are
		// missing.
		if (!TextUtils.isEmpty(address)) {
			viewHolder.addressView.setVisibility(View.VISIBLE);
			viewHolder.addressView.setText(object.getAddress());
		} else if (object.getNumbers() != null && object.getNumbers().size() > 0) {
			viewHolder.addressView.setVisibility(View.VISIBLE);
			viewHolder.addressView.setText(object.getNumbers().get(0));
		} else {
			viewHolder.addressView.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts the screen for a tapped Dratavia row; the tag must be a YellowPageViewHolder whose
	 * item is a YellowPageItemDratavia. Source type 1 opens the activity class named by
	 * intent_activity, or the shop detail screen when that name is empty, and passes the item, a
	 * zero CategoryId, the remind code, the website as url and the title. Source type 2 hands the
	 * click action and category to ActionDispatcher.dispatch. Any other type does nothing.
	 */
	static void openDrataviaItem(View view) {
		YellowPageViewHolder viewHolder = (YellowPageViewHolder) view.getTag();
		Intent intent = null;
		Context context = viewHolder.context;
		YellowPageItemDratavia drataviaItem = (YellowPageItemDratavia) viewHolder.item;
		DrataViaResultItem item = drataviaItem.getData();
		
		int type = item.getSource_type();
		if (type == 1) {
			String activityStr = item.getIntent_activity();
			if (!TextUtils.isEmpty(activityStr)) {
				try {
					// The class is resolved by name through reflection; if it cannot be found, the
					// stack trace is printed and no activity starts.
					Class<?> cls = Class.forName(activityStr);
					if(YellowPageH5Activity.class.isAssignableFrom(cls)){
						intent = new Intent(context, cls);
					}else{
						intent = new Intent(context, cls);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					intent = null;
				}

			} else {
				intent = new Intent(context, YellowPageShopDetailActivity.class);
			}
			
			if (intent != null) {
				intent.putExtra("YelloPageItem", drataviaItem);
				intent.putExtra("CategoryId", (long) 0);
				intent.putExtra("RemindCode", item.getRemind_code());

				intent.putExtra("url", item.getWebsite());
				intent.putExtra("title", item.getTitle());
			}

		}else if(type == 2){
			ActionDispatcher.dispatch(context, item.getClick_action(), item.getCategory_id());
		}
		if(intent != null){
			context.startActivity(intent);
		}
	}

	/**
	 * Opens the shop detail screen with the whole item serialized under YelloPageItem and
	 * CategoryId fixed at 0. Any exception, such as one from a missing or different tag, is
	 * printed and swallowed, so the tap then does nothing.
	 */
	static void openShopDetail(View view) {
		try {
			YellowPageViewHolder viewHolder = (YellowPageViewHolder) view.getTag();
			Context context = viewHolder.context;
			YelloPageItem item = (YelloPageItem)viewHolder.item;

			Intent intent = new Intent(context, YellowPageShopDetailActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("YelloPageItem", item);
			intent.putExtra("CategoryId", (long) 0);
			intent.putExtras(mBundle);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
