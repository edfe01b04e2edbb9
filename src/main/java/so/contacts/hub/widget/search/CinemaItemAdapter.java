/*
 * Builds and binds cinema rows for search results, and opens the cinema's showing list when a row
 * is tapped. createView inflates store_list_item and caches its child views in a CinemaViewHolder
 * set as the view tag. bindCinemaItem reads that holder back, refreshes its context and item, and
 * fills in price, description, chain count, name, address, distance and a badge for the last
 * chosen cinema. onClick reads the same holder, so a tap opens whichever item was last bound to
 * that row.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import com.imageloader.ImageLoader;
import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCinemaStore;
import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp.Cinema;
import so.contacts.hub.thirdparty.cinema.ui.OpenPlayListActivity;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemCinema;

public class CinemaItemAdapter extends BaseItemAdapter<YelloPageItem> implements
		View.OnClickListener {

	final SearchViewItemFactory parent;

	public CinemaItemAdapter(SearchViewItemFactory mainAdapter) {
		this.parent = mainAdapter;
	}

	private void bindCinemaItem(View view, Context context, YelloPageItem item,
			ImageLoader imager) {
		// Returns without binding when the view has no tag or the item is null, which leaves the
		// row's earlier content on screen.
		CinemaViewHolder holder = (CinemaViewHolder) view.getTag();
		if (holder == null || item == null) {
			return;
		}
		// Storing context and item on every bind keeps onClick in step with the item a recycled
		// row now shows.
		holder.context = context;
		holder.item = item;
		view.setTag(holder);
		// The item must be a YellowPageItemCinema; any other subtype throws ClassCastException
		// here.
		YellowPageItemCinema yp = (YellowPageItemCinema) item;
		Cinema data = yp.getData();
		if (data.noLowestPrice()) {
			// INVISIBLE rather than GONE keeps the price's space in the layout, so the other views
			// do not shift.
			holder.priceView.setVisibility(View.INVISIBLE);
		} else {
			String priceText = context.getString(R.string.cnt_cinema_price,
					CinemaUtils.formatPrice(data.getLowestPriceInCents()));
			// The 16dip span covers all but the last unitLength (2) characters, which keep the
			// default size; a 10-character price string, for example, gets the span on characters
			// 0 to 7.
			int length = priceText.length();
			int unitLength = 2;
			SpannableString text = new SpannableString(priceText);
			text.setSpan(new AbsoluteSizeSpan(16, true), 0, length - unitLength,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.priceView.setVisibility(View.VISIBLE);
			holder.priceView.setText(text);
		}
		holder.descView.setText(data.getCountdes());
		if (data.getCpcount() > 1) { // show corp iff more than one
			holder.cpCountView.setVisibility(View.VISIBLE);
			holder.cpCountView.setText(context.getString(
					R.string.cnt_cinema_item_corp, data.getCpcount()));
		} else {
			holder.cpCountView.setVisibility(View.GONE);
		}

		holder.nameView.setText(data.getCinemaname());

		holder.addressView.setText(data.getAddress());
		setDistanceText(holder.distanceView, data.getDistance(),
				data.getCountyname());

		// Only the row whose id equals the stored last cinema id shows the badge; every other row
		// hides it, which matters because recycled rows keep their old visibility.
		if (data.getId() == SelectedCinemaStore.getLastCinemaId()) {
			holder.badgeView.setVisibility(View.VISIBLE);
		} else {
			holder.badgeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Prefixes the county name and a slash when one is given, then appends a metre or kilometre
	 * string from the resources. The branch is chosen on the raw distance, and the metre value is
	 * DecimalFormat("#") rounding parsed back to an int; for example 350.4 gives 350 m, and 1234
	 * gives "1.23" km through %.2f.
	 */
	private void setDistanceText(TextView distanceView, double distance,
			String countyName) {
		String str = new DecimalFormat("#").format(distance);
		Context context = distanceView.getContext();
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(countyName)) {
			builder.append(countyName).append("/");
		}
		if (distance < 1000) {
			builder.append(context.getString(R.string.cnt_distance_m,
					Integer.parseInt(str)));
		} else {
			String abs = String.format("%.2f", distance / 1000);
			builder.append(context.getString(R.string.cnt_distance_km, abs));
		}
		distanceView.setText(builder.toString());
	}

	private View createView(Context context, YelloPageItem item, ViewGroup parent2) {
		// Inflating with a null root means the list's layout parameters are not applied to the
		// row.
		View view = LayoutInflater.from(context).inflate(
				R.layout.store_list_item, null);
		// The holder keeps references to the child views so binding a recycled row skips
		// findViewById.
		CinemaViewHolder holder = new CinemaViewHolder(this);
		holder.priceView = (TextView) view.findViewById(R.id.price);
		holder.distanceView = (TextView) view.findViewById(R.id.distance);
		holder.nameView = (TextView) view.findViewById(R.id.store_name);
		holder.addressView = (TextView) view.findViewById(R.id.address);
		holder.badgeView = (ImageView) view
				.findViewById(R.id.cnt_movie_cinema_item_badge);
		holder.descView = (TextView) view.findViewById(R.id.movie_list);
		holder.cpCountView = (TextView) view
				.findViewById(R.id.cnt_cinema_corp_count);
		holder.context = context;
		holder.item = item;
		view.setTag(holder);
		return view;
	}

	@Override
	public View createListView(Context context, YelloPageItem item, ViewGroup parent) {
		View view = createView(context, item, parent);
		// This adapter is the single click listener for every row; onClick tells rows apart by the
		// holder stored in the view tag.
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item,
			int index, ImageLoader imager) {
		bindCinemaItem(view, context, item, imager);
	}

	@Override
	public void onClick(View v) {
		// Any failure here, such as a missing tag or a payload of the wrong type, is caught and
		// printed, so a bad tap is dropped instead of crashing.
		try {
			CinemaViewHolder holder = (CinemaViewHolder) v.getTag();
			Context context = holder.context;
			YelloPageItem item = (YelloPageItem) holder.item;
			AnalyticsUtil.onEvent(context, "cnt_movie_opi_list");
			// getData is cast to Cinema, the same payload bindCinemaItem reads through
			// YellowPageItemCinema.
			Cinema data = (Cinema) item.getData();

			// The extras give OpenPlayListActivity the cinema's id, name, address, coordinates and
			// city; the key strings must match the ones that activity reads.
			Intent intent = new Intent(context, OpenPlayListActivity.class);
			intent.putExtra("cinema_id", data.getId());
			intent.putExtra("movieid", 0);
			intent.putExtra("cinema_name", data.getCinemaname());
			intent.putExtra("cinema_address", data.getAddress());
			intent.putExtra("cinema_lat", data.getLatitude());
			intent.putExtra("cinema_lng", data.getLongitude());
			intent.putExtra("cityname", data.getCityname());
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
