/*
 * Handles the cinema list response for CinemaListFragment, writing straight into the fragment's
 * fields. On success it adds distance and voucher data to each cinema and appends them to the
 * fragment's cinemas list. It then picks the highlighted cinemas and sets the adapter rows: a
 * header, the highlights, a second header, then every cinema sorted by distance. Loading feedback
 * uses the fragment's loading dialog.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaHeaderItem;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaItem;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaListItem;
import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp;
import so.contacts.hub.widget.CommEmptyView;

class CinemaListRequest extends CinemaBaseRequest<CinemaListResp> {
	
	CinemaListFragment outerFragment;
	
	CinemaListRequest(CinemaListFragment outerFragment, String address, Map<String, String> params,
			Class<CinemaListResp> clz, Context ctx, CommEmptyView emptyView) {
		super(address, params, clz, ctx, emptyView);
		this.outerFragment = outerFragment;
	}
	
	@Override
	public boolean handleResponse(final CinemaListResp result) {
		// Errors handled by the base class end here, and a retCode other than 0000 also stops
		// without touching the list.
		if (super.handleResponse(result)) {
			// 错误以super处理为主
			return true;
		}
		if (!"0000".equals(result.getRetCode())) {
			// 服务端返回的错误
			return true;
		}
		if (result.getCinemas() == null || result.getCinemas().isEmpty()) {
			outerFragment.emptyView.showNodata();
			return true;
		}

		outerFragment.applyCinemaInfo(result.getCinemas());
		
		// Appends rather than replaces; buildCinemaRequest has already cleared the list.
		outerFragment.cinemas.addAll(result.getCinemas());
		
		outerFragment.findCurrentCinema();
		outerFragment.findCheapestCinema();
        outerFragment.findBestRatedCinema();
		
		List<CinemaListItem> cinemaItems = new ArrayList<CinemaListItem>();
		CinemaHeaderItem accurateTitle = null, sortedTitle = null;
		// With a non-empty response the cheapest and best-rated cinemas are always set, so both
		// headers appear. For example, five cinemas including the last visited one give 1 + 3 + 1
		// + 5 = 10 rows.
		if (outerFragment.districtCinema != null || outerFragment.bestRatedCinema != null
				|| outerFragment.cheapestCinema != null) {
			accurateTitle = new CinemaHeaderItem(outerFragment.getActivity()
					.getString(R.string.accurate_cinema));
			sortedTitle = new CinemaHeaderItem(outerFragment.getActivity()
					.getString(R.string.cinema_list));
			cinemaItems.add(accurateTitle);
		}
		
		if (outerFragment.districtCinema != null) {
			// The highlight items are built with 1, 2 and 3 as the second argument, and the plain
			// rows below with 0.
			cinemaItems.add(new CinemaItem(outerFragment.districtCinema,
					1));
		}
		if (outerFragment.cheapestCinema != null) {
			cinemaItems.add(new CinemaItem(outerFragment.cheapestCinema,
					2));
		}
		if (outerFragment.bestRatedCinema != null) {
			cinemaItems.add(new CinemaItem(outerFragment.bestRatedCinema,
					3));
		}
		if (sortedTitle != null) {
			cinemaItems.add(sortedTitle);
		}
		
		outerFragment.filteredCinemas.addAll(outerFragment.cinemas);
		// Starts the plain rows in distance order, which also resets sortIndex to 0.
		outerFragment.sortCinemas(0, outerFragment.getString(R.string.sort_by_dist));
		for (CinemaListResp.Cinema cinema : outerFragment.filteredCinemas) {
			cinemaItems.add(new CinemaItem(cinema, 0));
		}
		
		outerFragment.cinemaAdapter.setData(cinemaItems);
		if (outerFragment.cinemaAdapter.isEmpty()) {
			outerFragment.emptyView.showNodata();
		} else {
			outerFragment.emptyView.gone();
			outerFragment.emptyView.showBindview(true);
		}
		return true;
	}

	@Override
	public void showLoading() {
		outerFragment.showLoadingDialog(false);
	}

	@Override
	public void dismissLoading() {
		outerFragment.dismissLoadingDialog();
	}
}
