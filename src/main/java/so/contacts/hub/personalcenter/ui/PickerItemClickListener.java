/*
 * Item handler for the photo-source dialog that dismisses the dialog, then opens the gallery
 * picker for position 0 and calls takePhoto for any other position.
 */
package so.contacts.hub.personalcenter.ui;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
	final PersonalInfoActivity activity;

	PickerItemClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.photoDialog.dismiss();
		if (position == 0) {
			activity.pickFromGallery();
		} else {
			activity.takePhoto();
		}
	}
}
