/*
 * Builds and binds group-buy deal rows for search results, and opens the deal's web page when a
 * row is tapped. createView inflates group_buy_list_item and stores a GroupBuyViewHolder as the
 * tag. bindGroupBuyItem refreshes the holder's context and item, then fills in title, description,
 * current price, struck-through original price, distance and a thumbnail requested from the
 * ImageLoader. onClick reads the holder back to get the deal's groupUrlH5.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.imageloader.ImageLoader;
import so.contacts.hub.R;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.ui.web.YellowPageTuanActivity;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemGroupBuy;

public class GroupBuyItemAdapter extends BaseItemAdapter<YelloPageItem> implements
		View.OnClickListener {

	final SearchViewItemFactory parent;

	public GroupBuyItemAdapter(SearchViewItemFactory mainAdapter) {
		this.parent = mainAdapter;
	}

	private void bindGroupBuyItem(View view, Context context, YelloPageItem item,
			ImageLoader imager) {
		// Returns without binding when the view has no tag or the item is null, so the row keeps
		// its earlier content.
		GroupBuyViewHolder holder = (GroupBuyViewHolder) view.getTag();
		if (holder == null || item == null) {
			return;
		}
		// Refreshed on each bind so a tap on a recycled row opens the deal it now shows.
		holder.context = context;
		holder.item = item;
		view.setTag(holder);
		YellowPageItemGroupBuy yp = (YellowPageItemGroupBuy) item;

		GroupBuyGoodsInfoBySearch data = yp.getData();

		// Both prices pass their raw field values through String.valueOf into the same string
		// resource, so no extra number formatting is applied.
		holder.currentPriceView.setText(new String(holder.context.getString(R.string.cnt_cinema_price2,
		        String.valueOf(data.currentPrice))));
		// setFlags replaces all of the paint's flags with strike-through alone, and runs again on
		// every bind.
		holder.primePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.primePriceView.setText(new String(holder.context.getString(R.string.cnt_cinema_price2,
		        String.valueOf(data.primePrice))));
		holder.descriptionView.setText(data.description);
		holder.titleView.setText(data.title);

		// A data.distance of -1 clears the text; otherwise the shown value comes from
		// item.getDistance(). Distances of 500000 or more match neither branch and leave the
		// previous text in place.
		if (data.distance != -1) {
			// For example, 1234.4 rounds to "1234" and is divided by 1000 to give "1.23" km, while
			// 856.7 rounds to 857 m.
			String str = new DecimalFormat("#").format(item.getDistance());
			if (item.getDistance() < 1000) {
				holder.distanceView.setText(context.getString(R.string.cnt_distance_m,
						Integer.parseInt(str)));
			} else if (item.getDistance() < 500000) {
				String abs = String.format("%.2f", Double.parseDouble(str) / 1000);
				holder.distanceView.setText(context.getString(R.string.cnt_distance_km,
						abs));
			}
		} else {
			holder.distanceView.setText("");
		}
		// The ImageLoader is handed the small image URL with the holder's ImageView as its target.
		imager.loadImage(data.smallImageUrl, holder.imageView);
	}

	private View createView(Context context, YelloPageItem item, ViewGroup parent2) {
		View view = LayoutInflater.from(context).inflate(R.layout.group_buy_list_item,
		        null);
		GroupBuyViewHolder holder = new GroupBuyViewHolder(this);
		holder.titleView = (TextView) view.findViewById(R.id.title_view);
		holder.descriptionView = (TextView) view.findViewById(R.id.description_view);
		holder.currentPriceView = (TextView) view.findViewById(R.id.current_price_view);
		holder.primePriceView = (TextView) view.findViewById(R.id.prime_price_view);
		holder.distanceView = (TextView) view.findViewById(R.id.distance_view);
		holder.imageView = (ImageView) view.findViewById(R.id.image_view);
		holder.context = context;
		holder.item = item;
		view.setTag(holder);
		return view;
	}

	@Override
	public View createListView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = createView(context, item, parent);
		// This adapter is the click listener for every row; onClick finds the deal through the
		// holder in the view tag.
		view.setOnClickListener(this);
		return view;
	}


	@Override
	public void bindView(View view, Context context, YelloPageItem item,
			int index, ImageLoader imager) {
		bindGroupBuyItem(view, context, item, imager);
	}

	@Override
	public void onClick(View v) {
		       GroupBuyViewHolder holder = (GroupBuyViewHolder) v.getTag();
		        Context context = holder.context;
		        // Nothing in this method is caught, so a view without a GroupBuyViewHolder tag or
		        // a non-group-buy item throws here.
		        YellowPageItemGroupBuy info = (YellowPageItemGroupBuy) holder.item;
		        GroupBuyGoodsInfoBySearch data = info.getData();
		        // Only a non-null payload starts YellowPageTuanActivity, titled with the group-buy
		        // string and given the deal's groupUrlH5.
		        if (data != null) {
		            String groupUrlH5 = data.groupUrlH5;
		            Intent intent = new Intent(context, YellowPageTuanActivity.class);
		            intent.putExtra("title", context.getString(R.string.cnt_group_buy));
		            intent.putExtra("url", groupUrlH5);
		            context.startActivity(intent);
		        }
	}
}
