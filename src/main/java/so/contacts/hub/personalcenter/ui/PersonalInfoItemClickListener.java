/*
 * Item handler for the gender dialog. It closes the dialog, marks the profile for saving, and
 * stores the male label for position 0 or the female label for any other position in both the text
 * view and the gender field.
 */
package so.contacts.hub.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;

class PersonalInfoItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalInfoActivity activity;

	PersonalInfoItemClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.genderDialog.dismiss();
		activity.pendingSave = true;
		if (position == 0) {
			activity.genderText.setText(activity.maleLabel);
			activity.gender = activity.maleLabel;
		} else {
			activity.genderText.setText(activity.femaleLabel);
			activity.gender = activity.femaleLabel;
		}
	}
}
