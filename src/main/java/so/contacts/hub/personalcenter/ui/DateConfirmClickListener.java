/*
 * Confirm handler for the birthday picker that closes the dialog, turns the three wheel positions
 * into a year-month-day string and marks the profile for saving.
 */
package so.contacts.hub.personalcenter.ui;

import android.view.View;

class DateConfirmClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	DateConfirmClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.birthDialog.dismiss();
		activity.pendingSave = true;
		// Year index 0 maps to currentYear minus 100, so index 75 gives currentYear minus 25;
		// month and day indices are 0-based, so index 2 gives 3.
		int startYear = activity.currentYear - 100;
		int year = activity.yearWheel.getCurrentItem() + startYear;
		int month = activity.monthWheel.getCurrentItem() + 1;
		int day = activity.dayWheel.getCurrentItem() + 1;
		// The day is clamped to maxDay, so a day of 31 in a 30-day month becomes 30; parts are not
		// zero-padded, giving strings such as "1995-3-7".
		if (day > activity.maxDay) {
			day = activity.maxDay;
		}
		activity.birthday = year + "-" + month + "-" + day;
		activity.birthText.setText(activity.birthday);
	}
}
