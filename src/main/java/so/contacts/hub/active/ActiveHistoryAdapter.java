/*
 * Binds a list of history beans to list rows. Each row shows the bean's update time as a
 * month-and-day string, its name and description, and an icon fetched from its URL by an image
 * loader. Rows are inflated once and then recycled: each row's views are cached in a ViewHolder
 * stored as the row's tag.
 */
package so.contacts.hub.active;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.R;
import so.contacts.hub.active.bean.ActiveHistoryBean;

public class ActiveHistoryAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<ActiveHistoryBean> historyItems;
	private SimpleDateFormat dateFormat = null;
	private ImageLoader imageLoader = null;

	
	public ActiveHistoryAdapter(Context context,
			ArrayList<ActiveHistoryBean> acitveHistory) {
		super();
		this.context = context;
		this.historyItems = acitveHistory;
		dateFormat=new SimpleDateFormat("MM月dd日");
		imageLoader = new ImageLoaderBuilder(context).build();
	}
	
	/**
	 * Parses the time with the full date-time pattern and re-emits only month and day. If parsing
	 * fails, the stack trace is printed and the input string is returned unchanged.
	 */
	private String formatDate(String date) {

		String dateStr = date;
		Calendar cal = Calendar.getInstance();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			cal.setTime(sdf.parse(dateStr));
			sdf = new SimpleDateFormat("MM月dd日");
			dateStr = sdf.format(new Date(cal.getTimeInMillis()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateStr;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position.
		return historyItems!=null?historyItems.size():0;
	}

	@Override
	public Object getItem(int position) {
		return historyItems!=null?historyItems.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated only when no recycled view is offered. Otherwise the cached holder is
		// reused and no findViewById lookups are repeated.
		if (convertView == null) {
			holder=new ViewHolder(this);
			convertView = View.inflate(context, R.layout.yellow_page_active_history_item, null);
			holder.timeView=(TextView) convertView.findViewById(R.id.history_time);
			holder.nameView=(TextView) convertView.findViewById(R.id.history_name);
			holder.descriptionView=(TextView) convertView.findViewById(R.id.history_description);
			holder.iconView = (ImageView)convertView.findViewById(R.id.history_icon);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder)convertView.getTag();
		}
		
		// The position comes from getCount, so it is within the list's bounds.
		ActiveHistoryBean historyBean=historyItems.get(position);

		holder.timeView.setText(formatDate(historyBean.update_time));  
		holder.nameView.setText(historyBean.name);
		holder.descriptionView.setText(historyBean.description);
		
		// Recycled rows get their icon rebound here for the current bean's URL.
		imageLoader.displayImage(historyBean.icon_url, holder.iconView);

		return convertView;
	}
}
