/*
 * Confirm button of the area dialog. It reads the province and city wheels' current indexes from
 * PersonalInfoActivity. When both are real choices, it stores them as the new area text and flags
 * the profile for saving.
 */
package so.contacts.hub.personalcenter.ui;

import android.view.View;

class AreaConfirmClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	AreaConfirmClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Dismisses first, so the dialog closes even when no area is chosen.
		activity.areaDialog.dismiss();
		String province = activity.provinces.get(activity.provinceWheel.getCurrentItem());
		String city = activity.cities.get(activity.cityWheel.getCurrentItem());
		// "---" marks no choice; the area then stays as it was.
		if ("---".equals(province) || "---".equals(city)) {
			return;
		}
		// The save flag is set only for a real choice.
		activity.pendingSave = true;
		// Two spaces between the names: the area row's click splits on them.
		activity.areaName = province + "  " + city;
		activity.areaText.setText(activity.areaName);
	}
}
