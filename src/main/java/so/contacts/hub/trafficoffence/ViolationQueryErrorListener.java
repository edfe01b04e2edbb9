/*
 * Volley error listener for queries sent without a captcha. It reports a failure with empty code
 * and status to the callback captured when the request was built, not to the manager's current
 * one.
 */
package so.contacts.hub.trafficoffence;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import so.contacts.hub.trafficoffence.bean.Vehicle;

class ViolationQueryErrorListener implements Response.ErrorListener
{
    final ViolationQueryManager manager;
    private final QueryCallback callback;
    private final Vehicle vehicle;

    ViolationQueryErrorListener(ViolationQueryManager manager, QueryCallback callback, Vehicle vehicle)
    {

        this.manager = manager;
        this.callback = callback;
        this.vehicle = vehicle;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        if (callback != null) {
            callback.onQueryResult(vehicle, "", "");
        }
    }
}
