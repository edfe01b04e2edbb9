package so.contacts.hub.widget.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Tag of rows from createListView and createCardView. context and item are rewritten by bindView
 * and read by openShopDetail and openDrataviaItem.
 */
public class YellowPageViewHolder {
	public TextView titleView;
	public TextView categoryView;
	public TextView distanceView;
	public TextView addressView;
	public TextView priceView;
	public ImageView photoView;
	public ImageView flagView;
	public RatingBar ratingBar;
	public RelativeLayout photoLayout;
	public RelativeLayout callLayout;
	public RelativeLayout mapLayout;
	public Context context;
	public Object item;
	public View rootView;
	final SearchViewItemFactory factory;
	
	public YellowPageViewHolder(SearchViewItemFactory factory) {
		this.factory = factory;
	}
}
