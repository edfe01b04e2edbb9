/*
 * Handles a choice made in the activity's shared filter dialog. The activity's filterType decides
 * whether the position picks a category or a sort option. For either kind, it updates the
 * activity's fields and label text, shows progress, asks the handler to clear the list and starts
 * a new search with the stored city and coordinates. It then closes the dialog.
 */
package so.contacts.hub.delicacy;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.R;
import so.contacts.hub.util.DebugLog;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final YellowPageDelicacyActivity activity;

	FilterItemClickListener(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (activity.filterType == 4096) {
			// Positions past the end of the array are ignored, but the dialog is still dismissed
			// below.
			if (position <= activity.categoryNames.length - 1) {
				activity.selectedCategory = activity.categoryNames[position];
				// The first category entry searches with the default category string, while its
				// label still shows the entry's own name.
				if (position == 0) {
					activity.category = activity.getString(R.string.delicacy_default_category);
				} else {
					activity.category = activity.selectedCategory;
				}
				activity.categoryText.setText(activity.selectedCategory);
				activity.categoryIndex = position;
				activity.showProgress();
				DebugLog.logDebug(YellowPageDelicacyActivity.TAG, "createSolution choice food");

				// 0x2001: 清除列表
				activity.handler.sendEmptyMessage(0x2001);
				// The clear message is queued before the new search is requested.
				activity.createSolution(activity.latitude, activity.longitude, activity.city);
			}
		} else if (activity.filterType == 4097) {
			if (position <= activity.sortNames.length - 1) {
				activity.selectedSort = activity.sortNames[position];
				// sortCodes is matched to sortNames by position. For example, position 2 gives
				// sortType 1 and hasDeal 1, while position 0 gives sortType 7 and hasDeal -1.
				activity.sortType = activity.sortCodes[position];
				if (activity.sortType == 1) {
					activity.hasDeal = 1;
				} else {
					activity.hasDeal = -1;
				}
				activity.sortText.setText(activity.selectedSort);
				activity.sortIndex = position;
				activity.showProgress();

				DebugLog.logDebug(YellowPageDelicacyActivity.TAG, "createSolution choice sort");
				activity.handler.sendEmptyMessage(0x2001);
				activity.createSolution(activity.latitude, activity.longitude, activity.city);
			}
		}

		if (activity.filterDialog != null) {
			activity.filterDialog.dismiss();
			// The adapter is refreshed whenever the dialog closes, even if the selection did not
			// change.
			activity.adapter.notifyDataSetChanged();
		}

	}
}
