/*
 * Shows a list of strings held by reference. setData swaps the list; the method itself triggers no
 * redraw.
 */
package so.contacts.hub.personalcenter.adapter;

import android.content.Context;

import java.util.List;

import so.contacts.hub.widget.wheel.WheelViewAdapter;

/**
 * A wheel of names (provinces, cities); setData replaces them.
 */
public class StringWheelAdapter extends WheelViewAdapter {

	/**
	 * This is the caller's list, so changes to it show on the wheel's next read.
	 */
	private List<String> items;

	public StringWheelAdapter(Context context, List<String> items) {
		this.items = items;
	}

	public void setData(List<String> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public CharSequence getItemText(int index) {
		return items.get(index);
	}
}
