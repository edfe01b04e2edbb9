/*
 * Wheel listener that copies the month wheel's new index into the activity's monthAdapter through
 * setCurrentItem, keeping the adapter's selection in step with the wheel.
 */
package so.contacts.hub.personalcenter.ui;

import so.contacts.hub.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.widget.wheel.WheelView;

class MonthWheelListener implements OnWheelChangedListener {
	final PersonalInfoActivity activity;

	MonthWheelListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.monthAdapter.setCurrentItem(newValue);
	}
}
