/*
 * Fetches CMS data over HTTP and turns the JSON reply into a CMSResponseBaseData. fetch blocks on
 * PTHTTP.get, while fetchAsync hands the reply to CMSResponseCallback. Both paths go through
 * parseAndMark, so parsing and category tagging stay identical.
 */
package so.contacts.hub.cms.manager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.cms.CMSRequestData;
import so.contacts.hub.net.cms.ICMSResponse;
import so.contacts.hub.util.DebugLog;

public class CMSDataLoader {

	private static final String TAG = CMSDataLoader.class.getSimpleName();
	
	/**
	 * Returns data only for ret_code 1 with a nonzero data_version and non-empty data. ret_code 0,
	 * ret_code -1, any other code, a parse error or an empty string all give null. A reply with
	 * ret_code 1, data_version 5 and a data string yields an object holding 1, 5 and that string.
	 */
	public static CMSResponseBaseData parseResponse(String responseStr) {
		CMSResponseBaseData responseData = null;
		if (TextUtils.isEmpty(responseStr)) {
			DebugLog.logDebug(TAG, "getCMSServices responseStr is null.");
			return responseData;
		}
		JSONObject jsonObject = null;
		int ret_code = -1;
		String data = "";
		int data_version = -1;
		try {
			jsonObject = new JSONObject(responseStr);
			ret_code = jsonObject.getInt("ret_code");
			if (ret_code == 0) {
				DebugLog.logDebug(TAG, "getCMSServices no new data.");
				return responseData;
			} else if (ret_code == -1) {
				DebugLog.logDebug(TAG, "getCMSServices server exception.");
				return responseData;
			} else if (ret_code == 1) {
				data_version = jsonObject.getInt("data_version");
				if (data_version == 0) {
					DebugLog.logDebug(TAG, "getCMSServices data version is 0.");
					return responseData;
				}
				data = jsonObject.getString("data");
				if (TextUtils.isEmpty(data)) {
					DebugLog.logDebug(TAG, "getCMSServices data is null.");
					return responseData;
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Other ret_code values skip the branch and leave data_version at -1, and a JSONException
		// leaves whatever was read before it. This check rejects those cases, and also a reply
		// whose data_version is -1.
		if (ret_code != -1 && data_version != -1 && !TextUtils.isEmpty(data)) {
			
			responseData = new CMSResponseBaseData();
			responseData.setRet_code(ret_code);
			responseData.setData_version(data_version);
			responseData.setData(data);
		}
		
		return responseData;
	}
	
	
	public static CMSResponseBaseData fetch(String responseUrl, CMSRequestData requestData) {
		String responseStr = PTHTTP.getInstance().get(responseUrl, requestData);
		
		DebugLog.logDebug(TAG, "url=" + responseUrl + " get cms data=" + responseStr);
		
		return parseAndMark(responseUrl, responseStr);
	}
	
	public static void fetchAsync(String responseUrl, CMSRequestData requestData, ICMSResponse responseCallback) {
		PTHTTP.getInstance().asynGet(responseUrl, requestData, new CMSResponseCallback(responseUrl, responseCallback));
	}
	
	// Responses from the services endpoint are tagged with category 1
	private static void markCategory(CMSResponseBaseData responseData, String responseUrl) {
		// A null response is left untouched, and responses from every other URL keep their default
		// category.
		if (responseData != null) {
			if ("http://cms.example/view/services".equals(responseUrl)) {
				responseData.setCategoryTag(1);
				return;
			}
		}
	}
	
	static CMSResponseBaseData parseAndMark(String responseUrl, String responseStr) {
		CMSResponseBaseData responseData = parseResponse(responseStr);
		markCategory(responseData, responseUrl);
		return responseData;
	}

}
