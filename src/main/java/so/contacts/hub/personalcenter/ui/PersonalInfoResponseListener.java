/*
 * Network callback for a server request that shows a server-error toast on transport failure or on
 * any ret_code other than "0000"; a "0000" reply stays silent.
 */
package so.contacts.hub.personalcenter.ui;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.net.IResponse;

class PersonalInfoResponseListener implements IResponse {
	final PersonalInfoActivity activity;

	PersonalInfoResponseListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(int result) {
		Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(String response) {
		try {
			JSONObject obj = new JSONObject(response);
			String code = obj.getString("ret_code");
			if (!"0000".equals(code)) {
				Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
