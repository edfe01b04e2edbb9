/*
 * Shows a list of strings as a three-column grid of text cells, each with an icon and a
 * right-border image. A new cell has its views found once into a TextGridHolder tag, and the
 * layout's own title text and colours are recorded as defaults. Each bind sets the title and
 * colours position 0 blue. It also hides the icon and the border image based on the column and on
 * how close the cell is to the end of the list.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;

public class TextGridAdapter extends BaseAdapter{
	private List<String> items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Read from the layout at each inflation and shown for null or empty strings.
	 */
	private CharSequence defaultTitle;
	private ColorStateList defaultTitleColors;
	
	public TextGridAdapter(Context context, List<String> items){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	@Override
	public int getCount() {
		// items must not be null, because this method has no empty fallback.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextGridHolder holder = null;
		// Views are looked up at inflation; binding happens for every position.
		if(null == convertView){
			holder = new TextGridHolder(this);
			convertView = inflater.inflate(R.layout.train_text_grid_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.right_border_image);
			defaultTitle = holder.titleView.getText();
			defaultTitleColors = holder.titleView.getTextColors();
			convertView.setTag(holder);
		}else{
			holder = (TextGridHolder) convertView.getTag();
		}
		// hide on the last of three columns and in the last row
		boolean hideIcon = (position + 1) % 3 ==0;
		boolean hideBadge = position + 1 > getCount() - 3;
		String itemString = items.get(position);
		if(itemString != null && itemString.length() > 0){
			holder.titleView.setText(itemString);
			if(position == 0){
				holder.titleView.setTextColor(context.getResources().getColor(R.color.select_textview_color_blue));
			}else{
				// Resetting to the default colours stops a recycled cell from keeping the blue of
				// position 0.
				holder.titleView.setTextColor(defaultTitleColors);
			}
		}else{
			holder.titleView.setText(defaultTitle);
			holder.titleView.setTextColor(defaultTitleColors);
		}
		holder.iconView.setVisibility(hideIcon ? View.GONE : View.VISIBLE);
		holder.badgeView.setVisibility(hideBadge ? View.GONE : View.VISIBLE);
		return convertView;
	}

}
