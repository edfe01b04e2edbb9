/*
 * Wheel listener that, on any change, passes all three wheels to the activity's updateDayWheel;
 * the wheel and index values it receives are ignored.
 */
package so.contacts.hub.personalcenter.ui;

import so.contacts.hub.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.widget.wheel.WheelView;

class DateWheelListener implements OnWheelChangedListener {
	final PersonalInfoActivity activity;

	DateWheelListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.updateDayWheel(activity.yearWheel, activity.monthWheel, activity.dayWheel);
	}
}
