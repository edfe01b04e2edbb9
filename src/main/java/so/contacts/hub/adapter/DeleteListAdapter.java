/*
 * Shows a list of strings, each row with a text and a delete button. getView reuses the row view
 * when given one, writes the string into the text and into the tags of both the button and the
 * row, and attaches a new DeleteClickListener that carries the position. That listener reports
 * clicks to the OnDeleteListener set through setListener.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;

public class DeleteListAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<String> items;
	/**
	 * Package-private so DeleteClickListener can read it; while it is null, delete clicks do
	 * nothing.
	 */
	OnDeleteListener listener;
	
	public DeleteListAdapter(Context context, ArrayList<String> items){
		this.items = items;
		this.context = context;
	}
	
	public void setItems(ArrayList<String> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	public void setListener(OnDeleteListener listener){
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = View.inflate(context, R.layout.delete_list_item_layout, null);
		}
		String item = items.get(position);
		ImageButton deleteView = (ImageButton) convertView.findViewById(R.id.delete_btn);
		TextView contentView = (TextView) convertView.findViewById(R.id.content);
		contentView.setText(item);
		deleteView.setTag(item);
		// A new listener is attached on every bind, so a recycled button reports the current
		// position and not the one it was first built for.
		deleteView.setOnClickListener(new DeleteClickListener(this, position));
		convertView.setTag(item);
		return convertView;
	}
}
