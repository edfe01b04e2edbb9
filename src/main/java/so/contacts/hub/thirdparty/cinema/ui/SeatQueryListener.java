/*
 * Seat-map request for CinemaSelectSeatActivity. It shows and dismisses the activity's loading
 * dialog around the request and waits at most 10 seconds. A usable response stores the seats in
 * the activity and builds its views; any other response shows a message dialog.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.CinemaSeatResp;
import so.contacts.hub.widget.CommEmptyView;

class SeatQueryListener extends CinemaBaseRequest<CinemaSeatResp> {
	final CinemaSelectSeatActivity activity;

	SeatQueryListener(CinemaSelectSeatActivity paramCinemaSelectSeatActivity,
			String paramString, Map<String, String> paramMap,
			Class<CinemaSeatResp> paramClass, Context paramContext,
			CommEmptyView paramCommEmptyView) {
		super(paramString, paramMap, paramClass, paramContext,
				paramCommEmptyView);

		this.activity = paramCinemaSelectSeatActivity;
	}

	@Override
    public boolean handleResponse(CinemaSeatResp res) {
        if ( !super.handleResponse(res) ) {
            // A response is usable only with code 0000, non-null data and a present, non-empty
            // seat row list. A 0000 reply with no rows goes to the message branch.
            if ("0000".equals(res.getCode())
                    && res.getData() != null
                    && res.getData().getSeatRows() != null
                    && !res.getData().getSeatRows().isEmpty()) {
                // seatInfo is stored before buildSeatRows receives it, and seatRows before
                // setupViews, so the views are built only after both are in place.
                activity.seatInfo = res;
                activity.buildSeatRows(activity.seatInfo);
                activity.seatRows = res.getData().getSeatRows();
                activity.setupViews();
            } else {
                String message = res.getMessage();
                // A null or empty server message falls back to cinema_seat_query_failed.
                message = TextUtils.isEmpty(message) ? activity.getString(R.string.cinema_seat_query_failed) : message;
                activity.showMessageDialog(message);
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

    @Override
    public int getTimeoutMillis() {
        return 10 * 1000;
    }
}
