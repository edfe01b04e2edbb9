/*
 * Applies a county dialog choice, where position 0 shows all cinemas and position n shows county n
 * - 1, then closes the dialog.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;
import android.widget.AdapterView;

class CountyItemClickListener implements AdapterView.OnItemClickListener {
	
	CinemaListFragment outerFragment;
	CountyItemClickListener(CinemaListFragment outerFragment) {
		this.outerFragment = outerFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		outerFragment.filterCinemas(position);
		if (outerFragment.countyDialog != null) {
			outerFragment.countyDialog.dismiss();
		}
	}
}
