/*
 * Opens the ShareSDK one-key share dialog, either from explicit fields or from a JSON string
 * holding them. Both paths fall back to a built-in logo image when no image URL is given.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;

public class ShareHelper {
	/**
	 * 解析JSON对象中的分享数据进行分享操作
	 * 
	 * @param jsonShareData
	 *            JSONObject对象的字符串形式
	 */

	public static void shareFromJson(Context context, String jsonShareData) {
		if (TextUtils.isEmpty(jsonShareData)) {
			Toast.makeText(context, R.string.share_fail_tips, Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject json;
		String url = "";
		String title = "";
		String show_title = "";
		String description = "";
		String img_url = "http://resource.vendor.example/icon/app_logo.png";
		try {
			json = new JSONObject(jsonShareData);
			// These four keys are required; a missing one raises JSONException and shows the
			// failure toast, and values read before it are kept.
			url = json.getString("url");
			title = json.getString("title");
			description = json.getString("description");
			show_title = json.getString("show_title");
			if (json.has("img_url")) {
				img_url = json.getString("img_url");
			}

		} catch (JSONException e) {
			Toast.makeText(context, R.string.share_fail_tips, Toast.LENGTH_SHORT).show();
		}
		// Sharing goes ahead even after a parse failure, using whatever values were read and empty
		// strings for the rest.
		share(context, url, title, show_title, description, img_url);
	}

	/**
	 * 分享功能初始化
	 */
	public static void share(Context context, String url, String title, String show_title, String description, String img_url) {
		// The SDK is initialized on every call, before the share object is built.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(true);
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setSite(context.getString(R.string.share_application_name));
		oks.setSiteUrl(url);
		oks.setUrl(url);
		// A null or empty image URL falls back to the default logo.
		if (TextUtils.isEmpty(img_url)) {
			oks.setImageUrl("http://resource.vendor.example/icon/app_logo.png");
		} else {
			oks.setImageUrl(img_url);
		}

		oks.setText(description);
		oks.setGridViewTitle(show_title);

		oks.show(context);
	}
}
