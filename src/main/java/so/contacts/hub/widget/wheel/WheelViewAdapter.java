/*
 * Supplies a wheel's rows. currentItem starts at -1, which matches no index, so nothing is
 * highlighted until setCurrentItem is called.
 */
package so.contacts.hub.widget.wheel;

/**
 * The items of a wheel, as text; the adapter's current item is drawn highlighted.
 */
public abstract class WheelViewAdapter {

	private int currentItem = -1;

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	public void setCurrentItem(int index) {
		currentItem = index;
	}

	int getCurrentItem() {
		return currentItem;
	}
}
