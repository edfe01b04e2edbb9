/*
 * Handles the reply to a request that creates a generic ticket order. A reply counts as success
 * only when the parent does not handle it, the code is "0000" and the data is non-empty. The data
 * is then taken as the order number, the mobile field is greyed, inputs are locked and payment
 * confirmation goes ahead. Every other path reports failure to the activity.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.parser.ApiResponse;
import so.contacts.hub.parser.JsonRequest;
import so.contacts.hub.widget.CommEmptyView;

class CommticketCreateOrderCallback extends JsonRequest<ApiResponse> {
	final CommticketCreateOrderActivity activity;

	CommticketCreateOrderCallback(CommticketCreateOrderActivity activity, String url,
									   Map<String, String> params, int method, Class<ApiResponse> clz,
									   Context ctx, CommEmptyView v) {
		super(url, params, method, clz, ctx, v);
		this.activity = activity;
	}

	@Override 
	public boolean handleError(Throwable t) 
	{
	    // Network errors report failure with true, the same flag as a rejected reply; only a reply
	    // the parent already handled passes false.
	    activity.handleOrderFailure(true);
		
		return true;
	}

	@Override 
	public boolean handleResponse(ApiResponse r) 
	{	
		if (super.handleResponse(r))			// HTTP失败时，父类的 onResponse 会被调用到。 
		{
		    activity.handleOrderFailure(false);
		}
		else
		{
    		if ("0000".equals(r.getCode())
    			&& (! TextUtils.isEmpty(r.getData())))
    		{		
    		    activity.order.setOrder_no(r.getData());
    		    
    		    activity.mobileEdit.setTextColor(activity.getResources().getColor(R.color.dratavia_bg_grey));
    		
    		    activity.lockInputs();
    		    
    		    activity.onPaymentConfirmed();
    		}
    		else
    		{
    		    // 这里，直接失败
    		    activity.handleOrderFailure(true);
    		} 
		}
		
		return true;
	}

	@Override 
	public void showLoading() 
	{
        activity.showLoadingDialog(true);
	}
    
}
