/*
 * Backs a list view with a list that callers fill directly through getComments, binding each
 * CommentItem into a recycled row.
 */
package so.contacts.hub.open.comments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.open.resp.CommentItem;

/**
 * The rows of the comment list: who, the stars (the 0-100 score in fifths), when and what.
 */
public class CommentAdapter extends BaseAdapter {

	/**
	 * The live list is handed out, not a copy; after changing it, the adapter must be told the
	 * data changed before the list redraws.
	 */
	private final List<CommentItem> comments = new ArrayList<CommentItem>();

	public List<CommentItem> getComments() {
		return comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Rows are recycled, so every field is set on every call to overwrite the previous
		// comment's values.
		if (row == null) {
			row = LayoutInflater.from(parent.getContext()).inflate(R.layout.open_comment_item,
					parent, false);
		}
		CommentItem item = comments.get(position);
		((TextView) row.findViewById(R.id.comment_name)).setText(item.getAccName());
		((RatingBar) row.findViewById(R.id.comment_rating)).setRating(item.getScore() / 20.0F);
		((TextView) row.findViewById(R.id.comment_time)).setText(item.getCreateTime());
		((TextView) row.findViewById(R.id.comment_content)).setText(item.getContent());
		return row;
	}
}
