/*
 * Callback that WheelView calls after an actual change of its current item.
 */
package so.contacts.hub.widget.wheel;

/**
 * Told when a wheel's current item changes, with the old and new item index.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
