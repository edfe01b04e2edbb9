/*
 * Produces wheel labels arithmetically rather than from a list: index i shows min + i followed by
 * the label.
 */
package so.contacts.hub.personalcenter.adapter;

import android.content.Context;

import so.contacts.hub.widget.wheel.WheelViewAdapter;

/**
 * The numbers min to max, each followed by the label (a year, month or day wheel).
 */
public class NumberWheelAdapter extends WheelViewAdapter {

	private final int min;
	private final int max;
	private final String label;

	public NumberWheelAdapter(Context context, int min, int max, String label) {
		this.min = min;
		this.max = max;
		this.label = label;
	}

	/**
	 * current: the index drawn highlighted.
	 */
	public NumberWheelAdapter(Context context, int min, int max, String label, int current) {
		this(context, min, max, label);
		setCurrentItem(current);
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive: min 1 and max 12 give 12 items.
		return max - min + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Example: min 1900, index 5 and label "y" give "1905y".
		return (min + index) + label;
	}
}
