/*
 * A sectioned adapter over activity.sections. Each section is a list whose first entry supplies
 * the header name and whose remaining entries are the rows. Section and row positions are shifted
 * by one when they are read.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp;

 class SectionedGoodsAdapter extends so.contacts.hub.widget.PinnedHeaderListView.SectionedBaseAdapter {

	private LayoutInflater inflater;

	public SectionedGoodsAdapter(GameSelectActivity activity, Context context) {
		this.activity = activity;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	final GameSelectActivity activity;
	private Context mContext;

	@Override
	public int getCountForSection(int section) {
		// Entry 0 is the header, so a section [header, g1, g2] reports 2 rows. Every section must
		// have at least its header entry.
		ArrayList<GoodsListResp.Goods> ar = activity.sections.get(section);
		return ar.size() - 1;
	}

	@Override
	public Object getItem(int section, int position) {

		// Always returns null and always uses id 0, so callers must read products from sections by
		// position.
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return activity.sections.size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		// Row position 0 maps to list entry 1, skipping the header.
		String name = activity.sections.get(section).get(position + 1).getName();
		View view = null;

		if (convertView == null) { // 无法复用了，创建一个吧，
			view = inflater.inflate(R.layout.dialog_text_item, null);
		} else {
			view = convertView;
		}
		((TextView) view.findViewById(R.id.dialog_text_item)).setText(name);

		return view;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		String sectionHeader = activity.sections.get(section).get(0).getName();
		View view = null;
		if (convertView == null) {
			// Headers use a different layout from rows, so a recycled header view is only ever the
			// header layout.
			view = inflater.inflate(R.layout.contacts_index_header, null);
		} else {
			view = convertView;
		}
		((TextView) view.findViewById(R.id.contacts_index_item)).setText(sectionHeader);
		return view;
	}
}
