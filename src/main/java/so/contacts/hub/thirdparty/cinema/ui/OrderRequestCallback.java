/*
 * Callback for the ticket order request that passes each result on to
 * CommticketCreateOrderActivity. A successful reply is copied into the activity's order, after
 * which the activity is asked to request payment. Failures are reported through
 * handleOrderFailure, with true for errors and bad codes, and false when the base class already
 * handled the response.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.CommticketOrderResp;
import so.contacts.hub.thirdparty.cinema.resp.CommticketOrderResp.CommticketOrder;
import so.contacts.hub.util.FieldCopier;
import so.contacts.hub.widget.CommEmptyView;

class OrderRequestCallback extends CinemaBaseRequest<CommticketOrderResp> {
	final CommticketCreateOrderActivity activity;

	OrderRequestCallback(
			CommticketCreateOrderActivity paramCommticketCreateOrderActivity,
			String paramString, Map<String, String> paramMap,
			Class<CommticketOrderResp> paramClass, Context paramContext,
			CommEmptyView paramCommEmptyView) {
		super(paramString, paramMap, paramClass, paramContext,
				paramCommEmptyView);

		this.activity = paramCommticketCreateOrderActivity;
	}

	/**
	 * Failure is reported with true before the base class gets the error.
	 */
	@Override
    public boolean handleError(Throwable error) {
        activity.handleOrderFailure(true);
        return super.handleError(error);
    }

	/**
	 * Always returns true. If super handled the response, failure is reported with false.
	 * Otherwise, code 0000 with data copies the order and requests payment. Code 0000 without data
	 * does nothing, and any other code reports failure with true.
	 */
	@Override
    public boolean handleResponse(CommticketOrderResp res) {
        if (!super.handleResponse(res)) {
            if ("0000".equals(res.getCode())) {
                CommticketOrder commticketOrder = res.getData();
                if (commticketOrder != null) {
                    FieldCopier.copyFieldsIgnoreCase(commticketOrder, this.activity.order);
                    // Set after the copy, so the value left in the order is the one taken from
                    // begintime.
                    this.activity.order.setStart_time(commticketOrder.getBegintime());
                    this.activity.requestPayOrder();
                }
            } else {
                activity.handleOrderFailure(true);
            }
        } else {
            activity.handleOrderFailure(false);
        }
        return true;
    }

	@Override
    public void showLoading() {
        activity.showLoadingDialog(true);
    }
}
