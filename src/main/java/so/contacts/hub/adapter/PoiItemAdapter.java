/*
 * Lists PoiItem results from the map services library, with a title and an address on each row.
 * The item's tel value chooses the row layout, so each call inflates a new view and ignores
 * convertView. The PoiItem is stored as the row's tag so code holding the row view can get the
 * item back.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.util.DebugLog;

public class PoiItemAdapter extends BaseAdapter{
	
	private static String TAG = "SearchPlaceAdapter";
	private ArrayList<PoiItem> poiItems;
	private Context context;
	
	public PoiItemAdapter(Context context, ArrayList<PoiItem> poiItems){
		this.poiItems = poiItems;
		this.context = context;
	}
	
	public void setPoiItems(ArrayList<PoiItem> poiItems){
		this.poiItems = poiItems;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return poiItems != null ? poiItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return poiItems != null ? poiItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PoiItem poiItem = poiItems.get(position);
		View view = null;
		String tel = poiItem.getTel();
		// "1", "2" and "3" pick the local, nearby and around layouts. tel must not be null, since
		// equals is called on it.
		if(tel.equals("1")){				
			view = View.inflate(context, R.layout.item_display_poiitem_local, null);
		}else if(tel.equals("2")){
			view = View.inflate(context, R.layout.item_display_poiitem_nearby, null);
		}else if(tel.equals("3")){
			view = View.inflate(context, R.layout.item_display_poiitem_around, null);
		}else{
			view = View.inflate(context, R.layout.item_display_poiitem_around, null);
			DebugLog.logError(TAG,"getView position default ");
		}
		String title = poiItem.getTitle();
		String address = poiItem.getSnippet();
		TextView titleTV = (TextView) view.findViewById(R.id.poi_title);
		TextView addressTV = (TextView)view.findViewById(R.id.poi_address);
		
		titleTV.setText(title);
		addressTV.setText(address);
		view.setTag(poiItem);//存放的信息
		return view;
	}
}
