/*
 * Handles the reply to a request to cancel a generic ticket order from its details screen. On code
 * "0000" it shows the cancelled toast, sets RESULT_OK so the caller can tell the order changed,
 * and finishes the activity. Any other code, or a network error, only shows the failure toast and
 * leaves the screen open. The loading hooks show and hide the activity's dialog around the
 * request.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.parser.ApiResponse;
import so.contacts.hub.parser.JsonRequest;
import so.contacts.hub.widget.CommEmptyView;

class CommticketOrderDetailsCallback extends JsonRequest<ApiResponse> {
    
    final CommticketOrderDetailsActivity activity;

    CommticketOrderDetailsCallback(CommticketOrderDetailsActivity activity, String url,
                                        Map<String, String> params, int method, Class<ApiResponse> clz,
                                        Context ctx, CommEmptyView v) {
        super(url, params, method, clz, ctx, v);
        this.activity = activity;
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
        // A true result from the parent means it has already dealt with the reply, so nothing more
        // is done here; both paths return true.
        if (!super.handleResponse(r))            // HTTP失败时，父类的 onResponse 会被调用到。 
        {
            if ("0000".equals(r.getCode())) 
            {        
                showToast(activity.getString(R.string.cinema_order_cancelled));
                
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
