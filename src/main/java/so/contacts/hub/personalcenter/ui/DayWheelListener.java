/*
 * Wheel listener that copies the day wheel's new index into the activity's dayAdapter through
 * setCurrentItem, keeping the adapter's selection in step with the wheel.
 */
package so.contacts.hub.personalcenter.ui;

import so.contacts.hub.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.widget.wheel.WheelView;

class DayWheelListener implements OnWheelChangedListener {
	final PersonalInfoActivity activity;

	DayWheelListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.dayAdapter.setCurrentItem(newValue);
	}
}
