/*
 * Fetches an operations config from a CMS endpoint, sending the stored data version, and applies
 * it. The pay list sets the Alipay flag in RemindSettings, and an optional groupon block
 * overwrites static Config fields and copies them into a multi-process preferences file. The new
 * data version is saved only after the pay list has parsed.
 */
package so.dratavia.opconfig;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.cms.manager.CMSDataLoader;
import so.contacts.hub.core.Config;
import so.contacts.hub.net.cms.CMSRequestData;
import so.contacts.hub.remind.utils.RemindSettings;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.PreferenceUtil;

public class OpConfigLoader {
	private static final String TAG = OpConfigLoader.class.getSimpleName();

	public static void loadOpConfig(Context context) {
		CMSRequestData requestData = new CMSRequestData();
		requestData.setParam("data_version", PreferenceUtil.getOpConfigDataVersion(context)+"");

		CMSResponseBaseData data = CMSDataLoader.fetch("http://cms.example/view/opconfig", requestData);
		// A missing reply, or any ret_code other than 1, ends the load with nothing changed.
		if (data == null || data.getRet_code() != 1) {
			return;
		}
		int dataVersion = data.getData_version();

		// An empty data body also returns before the new version is stored.
		if (TextUtils.isEmpty(data.getData())) {
			return;
		}

		try {
			// A missing opconfig or pay_list key throws JSONException, which the catch below only
			// logs.
			JSONObject json = new JSONObject(data.getData()).getJSONObject("opconfig");
			JSONArray payList = json.getJSONArray("pay_list");
			DebugLog.logDebug(TAG, "payList:" + payList.toString());
			{
				// pay type 2 in the list enables the flag
				boolean isAlipayAllowed = false;
				if(payList != null && payList.length() > 0) {
					for (int i = 0; i < payList.length(); i++) {
						// For example, [1, 2] sets the flag to 1, while [] or [1, 3] sets it to 0.
						if (2 == payList.getInt(i)) {
							isAlipayAllowed = true;
						}
					}
				}
				RemindSettings.setAlipayAllowed(isAlipayAllowed ? 1 : 0);
			}

			PreferenceUtil.setOpConfigDataVersion(context, dataVersion);
			JSONObject groupon = json.optJSONObject("groupon");
			if(groupon != null) {
                Config.groupId = groupon.optInt("source");
                Config.groupSite = groupon.optString("url");
                Config.groupOrderUrl = groupon.optString("group_order_url");
                String grouponDelicacy = groupon.optString("group_delicacy_category");

                Editor editor = context.getSharedPreferences("Shared_prefs_yellow_page",
                        Context.MODE_MULTI_PROCESS).edit();
                editor.putInt("source", Config.groupId);
                editor.putString("url", Config.groupSite);
                editor.putString("group_order_url", Config.groupOrderUrl);
                editor.putString("group_delicacy_category", grouponDelicacy);
                // commit writes synchronously, so the values are on disk before the method
                // returns.
                editor.commit();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
