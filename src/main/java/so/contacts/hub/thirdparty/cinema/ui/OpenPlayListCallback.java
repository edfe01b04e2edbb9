/*
 * Request callback that appends ticket order items to the play-list activity's ticket adapter and
 * records whether any arrived. It does not call the base handler and always reports the response
 * as handled.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.CinemaOrderItem;
import so.contacts.hub.thirdparty.cinema.resp.OpenPlayListResp;
import so.contacts.hub.widget.CommEmptyView;

class OpenPlayListCallback  extends CinemaBaseRequest<OpenPlayListResp>{
	final OpenPlayListActivity activity;

	OpenPlayListCallback(OpenPlayListActivity activity, String url, Map reqParams,
			Class clazz, Context context, CommEmptyView emptyView) {
		super(url, reqParams, clazz, context, emptyView);
		this.activity = activity;
	}

	@Override
	public boolean handleResponse(OpenPlayListResp resp) {
		if(TextUtils.equals("0000", resp.getCode())) {
			List<CinemaOrderItem> orderItems = resp.getData();
			if(!(null == orderItems || orderItems.isEmpty())) {
				activity.ticketAdapter.getItems().addAll(orderItems);
				// hasTicketData is true only for code "0000" with a non-empty list; any other
				// code, a null list or an empty one sets it false.
				activity.hasTicketData = true;
				return true;
			}
		}
		
		activity.hasTicketData = false;
		
		return true;
	}

}
