/*
 * Request callback that loads the showtimes for one movie on the play-list screen, caches them per
 * movie and key, and shows them. Code "6000" is treated as no data before the base class sees the
 * response. Otherwise the base handler runs first, and only an unclaimed "0000" response is cached
 * and displayed. Loading state is shown through the activity's loading dialog.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.MovieDetailResp;
import so.contacts.hub.widget.CommEmptyView;

class DetailCallback extends CinemaBaseRequest<MovieDetailResp>{
	final OpenPlayListActivity activity;
	private final String detailKey;
	private final long movieId;
	
	DetailCallback(OpenPlayListActivity activity, String url, Map reqParams,
			Class clazz, Context context, CommEmptyView emptyView, String detailKey, long movieId) {
		super(url, reqParams, clazz, context, emptyView);
		this.activity = activity;
		this.detailKey = detailKey;
		this.movieId = movieId;
	}

	/**
	 * 缓存数据。
	 * @param detailKey
	 * @param resp
	 */
	private void cacheDetail(String detailKey, MovieDetailResp resp) {
		// The cache maps movieId to a map from detailKey to response data; the inner map is
		// created on first use for a movie.
		HashMap playTimesMap = (HashMap) activity.showtimeCache.get(movieId);
		if(null != playTimesMap) {
			playTimesMap.put(detailKey, resp.getData());
		} else {
			playTimesMap = new HashMap();
			playTimesMap.put(detailKey, resp.getData());
			activity.showtimeCache.put(movieId, playTimesMap);
		}
	}

	@Override
	protected void clearViews() {
		// Empties the showtime list so stale rows are not shown.
		activity.showtimeAdapter.getItems().clear();
		activity.showtimeAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean handleResponse(MovieDetailResp resp) {
		if(TextUtils.equals("6000", resp.getCode())) {
			activity.showNoData();
			activity.showTicketFooter();
		} else if(!super.handleResponse(resp)) {
			if(TextUtils.equals("0000", resp.getCode())) {
				cacheDetail(detailKey, resp);
				activity.showShowtimes(resp.getData());
			}
		}
		
		return true;
	}

	
	@Override
	public void showLoading() {
		activity.showLoadingDialog();
	}

	@Override
	public void dismissLoading() {
		activity.dismissLoadingDialog();
	}
}
