/*
 * Reacts to the province wheel turning: marks the new index as current in the activity's province
 * adapter, then rebuilds the city wheel for that index.
 */
package so.contacts.hub.personalcenter.ui;

import so.contacts.hub.widget.wheel.OnWheelChangedListener;
import so.contacts.hub.widget.wheel.WheelView;

class ProvinceWheelListener implements OnWheelChangedListener {
	final PersonalInfoActivity activity;

	ProvinceWheelListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The city wheel then lists the cities of the new province.
		activity.provinceAdapter.setCurrentItem(newValue);
		activity.updateCities(newValue);
	}
}
