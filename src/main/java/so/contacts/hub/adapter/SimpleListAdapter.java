/*
 * Shows a list of SimpleListDataBean rows, each with an icon and a name label. getView reuses row
 * views through a SimpleListViewHolder stored as the view's tag. An icon string that
 * ActionDispatcher.isUrl accepts is fetched through the ImageLoader built in the constructor; any
 * other string is looked up as a drawable name in this package by resolveIconResId, which falls
 * back to dratavia_icon_quick_replace.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.R;
import so.contacts.hub.businessbean.SimpleListDataBean;
import so.contacts.hub.util.ActionDispatcher;

public class SimpleListAdapter extends BaseAdapter {
	private List<SimpleListDataBean> items;
	private Context context;
	private ImageLoader imageLoader;
	public SimpleListAdapter(Context context,List<SimpleListDataBean> items) {
		this.context=context;
		this.items=items;
		imageLoader = new ImageLoaderBuilder(this.context).build();
	}
	/**
	 * Looks up a drawable by name in this package. An empty name or an unknown name (id 0) falls
	 * back to dratavia_icon_quick_replace.
	 */
	private int resolveIconResId(String iconName){
		int iconResId=0;
		if(!TextUtils.isEmpty(iconName)){
			iconResId=context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
		}
		if (iconResId <= 0) {
			iconResId=R.drawable.dratavia_icon_quick_replace;
		}
		return iconResId;
	}

	@Override
	public int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleListDataBean bean=items.get(position);
		SimpleListViewHolder holder;
		// A new row is inflated and its views cached in a holder only once; recycled rows reuse
		// the holder from their tag.
		if(convertView==null){
			convertView=View.inflate(context, R.layout.sos_main_sub, null);
			holder=new SimpleListViewHolder(this);
			holder.icon=(ImageView)convertView.findViewById(R.id.sub_icon);
			holder.label=(TextView)convertView.findViewById(R.id.sub_label);
			convertView.setTag(holder);
		}else{
			holder=(SimpleListViewHolder)convertView.getTag();
		}

		String iconName = bean.getIcon();
		// A non-URL icon, including an empty one, is treated as a drawable name.
		if(!ActionDispatcher.isUrl(iconName)) {
			int  iconResId = resolveIconResId(iconName);
			holder.icon.setImageResource(iconResId);
		} else if(ActionDispatcher.isUrl(iconName)) {
			if(imageLoader != null) {
				// When loadBitmap returns no bitmap right away, the fallback drawable is shown in
				// its place.
				Bitmap bm = imageLoader.loadBitmap(iconName,holder.icon);
				if(bm != null) {
					holder.icon.setImageBitmap(bm);
				} else {
					int  iconResId = resolveIconResId("dratavia_icon_quick_replace");
					holder.icon.setImageResource(iconResId);
				}
			}
		}
		holder.label.setText(bean.getName());
		
		return convertView;
		
	}

}
