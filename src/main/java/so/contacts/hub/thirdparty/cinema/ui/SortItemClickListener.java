/*
 * Applies a sort dialog choice. It sorts filteredCinemas by the chosen position and rebuilds the
 * adapter from filteredCinemas as plain rows only, so the response's highlight section disappears.
 * Then it closes the dialog.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.thirdparty.cinema.adapter.CinemaItem;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaListItem;
import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	
	CinemaListFragment outerFragment;
	
	SortItemClickListener(CinemaListFragment outerFragment) {
		this.outerFragment = outerFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The chosen row's text becomes sortKey; for a position other than 0 or 1, sortCinemas
		// replaces it with the distance label.
		outerFragment.sortCinemas(
				position,
				(String)outerFragment.sortDialog.getListView().getItemAtPosition(position));
		
		List<CinemaListItem> cinemas = new ArrayList<CinemaListItem>();
		for (CinemaListResp.Cinema cinema : outerFragment.filteredCinemas) {
			cinemas.add(new CinemaItem(cinema, 0));
		}
		outerFragment.cinemaAdapter.setData(cinemas);
		if (outerFragment.sortDialog != null) {
			outerFragment.sortDialog.dismiss();
		}
	}
}
