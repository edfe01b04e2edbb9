/*
 * Handles the reply to a request to cancel a movie order from its details screen. The order number
 * is taken from the request parameters when the callback is built. On code "0000", the locally
 * stored order with that number is marked cancelled and saved before the activity finishes with
 * RESULT_OK. Errors and other codes only show the cancel-failed toast.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.parser.ApiResponse;
import so.contacts.hub.parser.JsonRequest;
import so.contacts.hub.widget.CommEmptyView;

class MovieOrderDetailsCallback extends JsonRequest<ApiResponse> {
    
    final MovieOrderDetailsActivity activity;
    /**
     * Read from the "order_no" request parameter, and null if the parameters have no such key.
     */
    final String orderNo;

    MovieOrderDetailsCallback(MovieOrderDetailsActivity activity, String url,
                                        Map<String, String> params, int method, Class<ApiResponse> clz,
                                        Context ctx, CommEmptyView v) {
        super(url, params, method, clz, ctx, v);
        this.activity = activity;
        this.orderNo = params.get("order_no");
    }
    
    private void showToast(final String text) 
    {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();   
    }

    @Override 
    public boolean handleError(Throwable t) 
    {
        showToast(activity.getString(R.string.cinema_order_cancel_failed));
        
        return true;
    }

    @Override 
    public boolean handleResponse(ApiResponse r) 
    {   
        // A true result from the parent means the reply is already dealt with; this method itself
        // always returns true.
        if (!super.handleResponse(r))            // HTTP失败时，父类的 onResponse 会被调用到。 
        {
            if ("0000".equals(r.getCode())) 
            {        
                showToast(activity.getString(R.string.cinema_order_cancelled));
                // The server has cancelled it: the stored order says so too.
                PTOrderBean order = OrderMessageManager.getInstance().getOrderByOrderNo(orderNo);
                // The status is stored as the integer form of the cancel status, the form the
                // stored order bean keeps.
                order.setStatus_code(PTOrderStatus.ORDER_CANCEL.getStatusInt());
                OrderMessageManager.getInstance().saveOrder(order);
                
                activity.setResult(Activity.RESULT_OK);
                
                activity.finish();       
            } 
            else
            {
                showToast(activity.getString(R.string.cinema_order_cancel_failed));
            } 
        }
        
        return true;
    }

    @Override 
    public void showLoading() 
    {
        activity.showLoadingDialog(true);
    }

    @Override 
    public void dismissLoading() 
    {
        activity.dismissLoadingDialog();
    }

}
