/*
 * Confirm button of a delete dialog in YellowPageEditHabitDataActivity. It closes the dialog,
 * removes one saved address or vehicle through UserHabitManager, then refreshes the matching list.
 * Which item goes is fixed at construction by the pressed view's id and, for list rows, by that
 * view's tag map.
 */
package so.contacts.hub.personalcenter.ui;

import android.view.View;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.trafficoffence.bean.Vehicle;

/**
 * Deletes what the pressed delete view stands for: the home address
 * (R.id.dratavia_home_addr_delete_img), the work address (R.id.dratavia_work_addr_delete_img), or
 * the other address or vehicle of a list row (R.id.dratavia_edit_habit_item_delete_img, its tag).
 */
class DeleteHabitClickListener implements View.OnClickListener {
	final YellowPageEditHabitDataActivity activity;
	private final int id;
	private final View view;

	DeleteHabitClickListener(YellowPageEditHabitDataActivity activity, int id, View view) {
		this.activity = activity;
		this.id = id;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
		UserHabitManager habits = UserHabitManager.getInstance();
		if (id == R.id.dratavia_home_addr_delete_img) {
			// Address types used here: 1 home, 2 work, and 3 for the other addresses below.
			habits.removeAddressByType(1);
		} else if (id == R.id.dratavia_work_addr_delete_img) {
			habits.removeAddressByType(2);
		} else {
			// The row's tag must be a map with "type" and either "vehicle" or "addr".
			Map<?, ?> tag = (Map<?, ?>) view.getTag();
			if ("car".equals(tag.get("type"))) {
				habits.removeVehicle((Vehicle) tag.get("vehicle"));
				activity.refreshVehicleViews();
				// Returns early, so a vehicle deletion refreshes only the vehicle views.
				return;
			}
			habits.removeAddressHabit(3, (String) tag.get("addr"));
		}
		activity.refreshAddressViews();
	}
}
