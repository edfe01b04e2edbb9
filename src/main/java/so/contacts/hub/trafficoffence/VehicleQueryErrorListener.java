/*
 * Volley error listener for captcha-bearing queries. It logs the error and reports a failure with
 * empty code and status to the manager's callback as it is when the error arrives. The screen
 * therefore treats it like an unrecognised reply.
 */
package so.contacts.hub.trafficoffence;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.util.DebugLog;

class VehicleQueryErrorListener implements Response.ErrorListener
{
    final ViolationQueryManager manager;
    private final Vehicle vehicle;

    VehicleQueryErrorListener(ViolationQueryManager manager, Vehicle vehicle)
    {

        this.manager = manager;
        this.vehicle = vehicle;
    }

    public void onErrorResponse(VolleyError volleyerror)
    {
        DebugLog.logDebug(ViolationQueryManager.TAG, "onErrorResponse error= " + volleyerror.toString());

        if (manager.callback != null) {
            manager.callback.onQueryResult(vehicle, "", "");
        }
    }
}
