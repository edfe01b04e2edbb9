/*
 * Keeps the city adapter's highlighted item in step with the city wheel's position as the user
 * scrolls.
 */
package so.contacts.hub.personalcenter.ui;

import so.contacts.hub.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.widget.wheel.WheelView;

class CityWheelListener implements OnWheelChangedListener {
	final PersonalInfoActivity activity;

	CityWheelListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		activity.cityAdapter.setCurrentItem(newValue);
	}
}
