/*
 * Request callback that loads show dates for one movie. Code "6000" means no data and is handled
 * before the base class. A "0000" response not claimed by the base handler is filtered to future
 * dates, sorted, cached under movieId and shown as date buttons. needDismiss keeps the loading
 * dialog open only when date buttons are shown.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.PlayDate;
import so.contacts.hub.thirdparty.cinema.resp.PlayDateResp;
import so.contacts.hub.widget.CommEmptyView;

class ScheduleCallback extends CinemaBaseRequest<PlayDateResp>{
	final OpenPlayListActivity activity;
	private final long movieId;
	private boolean needDismiss = true;

	ScheduleCallback(OpenPlayListActivity activity, String url, Map reqParams,
			Class clazz, Context context, CommEmptyView emptyView, long movieId) {
		super(url, reqParams, clazz, context, emptyView);
		this.activity = activity;
		this.movieId = movieId;
	}
	
	/**
	 * 缓存数据。
	 * @param schedules
	 */
	private void cacheSchedules(List<PlayDate> schedules) {
		if(null != schedules) {
			// A null list is not cached, so the entry for movieId keeps its prior value.
			activity.playDateCache.put(movieId, schedules);
		}
	}

	@Override
	public boolean handleResponse(PlayDateResp resp) {
		// 没有数据的情况。
		if(TextUtils.equals("6000", resp.getCode())) {
			needDismiss = true;
			activity.showNoData();
			activity.showTicketFooter();
		} else if(!super.handleResponse(resp)) {
			if(TextUtils.equals("0000", resp.getCode())) {
				needDismiss = false;
				
				List<PlayDate> dates = activity.filterFutureDates(resp.getData());
				if(!(null == dates || dates.isEmpty())) {
					// Sorting uses PlayDate's natural order and happens before caching, so the
					// cache holds the sorted list.
					Collections.sort(dates);
					cacheSchedules(dates);
					activity.showDateButtons(dates);
				} else {
					needDismiss = true;
					activity.showNoData();
					activity.showTicketFooter();
				}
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
		if(needDismiss) {
			activity.dismissLoadingDialog();
		}
	}
}
