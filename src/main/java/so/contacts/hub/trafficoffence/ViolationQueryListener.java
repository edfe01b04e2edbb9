/*
 * Handles replies to queryViolationWithoutCaptcha. Unlike CaptchaQueryListener, it stores no
 * cookie and shows no toasts. Only an "ok" or "unknown" status that Gson parses into a
 * ViolationInfoBean succeeds, through onViolationInfoReceived on the captured callback. Every
 * other case, including a null reply or a missing status, falls through to onQueryResult with
 * empty code and status.
 */
package so.contacts.hub.trafficoffence;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.util.DebugLog;

class ViolationQueryListener implements Response.Listener {
	final ViolationQueryManager manager;
	private final QueryCallback callback;
	private final Vehicle vehicle;

	ViolationQueryListener(ViolationQueryManager violationquerymanager, Vehicle vehicle, QueryCallback querycallback) {
		manager = violationquerymanager;
		this.vehicle = vehicle;
		callback = querycallback;
	}

	public void handleResponse(JSONObject jsonobject) {
		if (jsonobject != null) {
			DebugLog.logDebug(ViolationQueryManager.TAG, " jsy content= " + jsonobject.toString());
			String status = "";

			try {
				status = jsonobject.getString("vehicle_status");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if ("unknown".equals(status) || "ok".equals(status)) {
				String json = jsonobject.toString();
				ViolationInfoBean bean = null;

				try {
					bean = new Gson().fromJson(json, ViolationInfoBean.class);
				} catch (JsonSyntaxException jsonsyntaxexception3) {
					jsonsyntaxexception3.printStackTrace();
				}

				if (bean != null) {
					bean.setLicenseNum(vehicle.getCar_no());
					bean.setCarProvince(vehicle.getCar_province());
					bean.setCarcity(vehicle.getCity_name());
					bean.parseHTMLtoBeanList();

					if (callback != null) {
						callback.onViolationInfoReceived(bean, vehicle);
					}

					DebugLog.logDebug(ViolationQueryManager.TAG, "jsy bean=" + bean);
					// Returning here keeps a successful reply from also being reported as a
					// failure below.
					return;
				}
			}
		}

		if (callback != null) {
			callback.onQueryResult(vehicle, "", "");
		}
	}

	/**
	 * Volley passes the reply as Object; the cast assumes a JSONObject.
	 */
	public void onResponse(Object obj) {
		handleResponse((JSONObject) obj);
	}
}
