/*
 * Handles the JSON reply to a captcha-bearing violation query sent by
 * ViolationQueryManager.queryViolation, and sends the outcome to the manager's QueryCallback. It
 * first stores the reply's cookie back on the manager. The "vehicle_status" and "code" fields then
 * pick one branch. A captcha mismatch reloads the captcha. Several error statuses show a toast and
 * report onQueryResult. "ok" or "unknown" replies are parsed into a ViolationInfoBean and
 * delivered through onViolationInfoReceived. The callback is read from the manager when the reply
 * arrives, so whatever setCallback last stored gets the outcome.
 */
package so.contacts.hub.trafficoffence;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.util.DebugLog;

class CaptchaQueryListener implements Response.Listener
{
    /**
     * Shared with the manager: this listener writes its cookie, reads its callback and calls its
     * loadCaptcha.
     */
    final ViolationQueryManager manager;
    /**
     * The captcha text the user typed; it is used only to decide whether a mismatch is reported
     * through onVcodeError.
     */
    private final String captcha;
    private final Context context;
    private final Vehicle vehicle;

    CaptchaQueryListener(ViolationQueryManager manager, String captcha, Context context, Vehicle vehicle)
    {

        this.manager = manager;
        this.captcha = captcha;
        this.context = context;
        this.vehicle = vehicle;
    }

    public void handleResponse(JSONObject jsonobject)
    {
        if (jsonobject != null) {
            DebugLog.logDebug(ViolationQueryManager.TAG, " jsy content= " + jsonobject.toString());
            // Both default to empty, so a missing field falls through to later branches instead of
            // throwing. Each key is read in its own try, so one missing key does not skip the
            // others.
            String status = "";
            String errorCode = "";
            try {
                // The next queryViolation call on the same manager attaches this value to its
                // request.
                manager.cookie = jsonobject.getString("Cookie");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                status = jsonobject.getString("vehicle_status");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }

            try {
                errorCode = jsonobject.getString("code");
            } catch (JSONException jsonexception2) {
                jsonexception2.printStackTrace();
            }

            // Status checks come before code checks. For example, status "net error" with code
            // "1003" is handled by the "error"/"1002" test first, then the "net error" branch, and
            // never reaches the "1003" branch.
            if ("vcode-error".equals(status)) {
                // A fresh captcha is loaded on every mismatch. The callback is told only when the
                // user typed a captcha, so a query sent with an empty field only brings up the
                // captcha image.
                manager.loadCaptcha();

                if (!TextUtils.isEmpty(captcha) && manager.callback != null) {
                    manager.callback.onVcodeError();
                }
            } else if (("error".equals(status) || errorCode.equals("1002"))) {
                Toast.makeText(context, context.getResources().getString(R.string.vcode_error_hint), Toast.LENGTH_SHORT).show();

                if (manager.callback != null) {
                    manager.callback.onQueryResult(vehicle, errorCode, status);
                }
            } else if ("net error".equals(status)) {
                Toast.makeText(context, context.getResources().getString(R.string.violation_query_network_error), Toast.LENGTH_SHORT).show();

                if (manager.callback != null) {
                    manager.callback.onQueryResult(vehicle, errorCode, status);
                }
            } else if (errorCode.equals("1003")) {
                Toast.makeText(context, context.getResources().getString(R.string.violation_query_vcode_error), Toast.LENGTH_SHORT).show();

                if (manager.callback != null) {
                    manager.callback.onQueryResult(vehicle, errorCode, status);
                }
            } else if (errorCode.equals("1000") || errorCode.equals("1001")) {
                if (manager.callback != null) {
                    manager.callback.onQueryResult(vehicle, errorCode, status);
                }
            } else if ("unknown".equals(status) || "ok".equals(status)) {
                String json = jsonobject.toString();
                ViolationInfoBean bean = null;

                try {
                    bean = new Gson().fromJson(json, ViolationInfoBean.class);
                } catch (JsonSyntaxException jsonsyntaxexception3) {
                    jsonsyntaxexception3.printStackTrace();
                }

                // If Gson fails, bean stays null and no callback fires in this branch. Otherwise
                // the bean gets the vehicle's plate, province and city before parseHTMLtoBeanList
                // runs and it is handed on.
                if (bean != null) {
                    bean.setLicenseNum(vehicle.getCar_no());
                    bean.setCarProvince(vehicle.getCar_province());
                    bean.setCarcity(vehicle.getCity_name());
                    bean.parseHTMLtoBeanList();

                    if (manager.callback != null) {
                        manager.callback.onViolationInfoReceived(bean, vehicle);
                    }

                    DebugLog.logDebug(ViolationQueryManager.TAG, "jsy bean=" + bean);
                }
            } else if (manager.callback != null) {
                manager.callback.onQueryResult(vehicle, "", "");
            }
        }
        else if (manager.callback != null) {
            manager.callback.onQueryResult(vehicle, "", "");
        }
    }

    /**
     * Volley passes the reply as Object; the cast assumes the request produces a JSONObject.
     */
    public void onResponse(Object obj)
    {
        handleResponse((JSONObject) obj);
    }
}
