/*
 * Click listener set on the help popup's content view. It closes the activity's popupWindow while
 * it is showing and does nothing once it is gone.
 */
package so.contacts.hub.trafficoffence;

import android.view.View;

class PopupDismissListener implements View.OnClickListener{
	final VehicleInfoSettingActivity activity;
	
	PopupDismissListener(VehicleInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
		}
	}
}
