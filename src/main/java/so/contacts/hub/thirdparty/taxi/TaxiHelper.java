/*
 * Static helpers for the taxi feature. They save, load and clear one JSON-serialized TaxiInfoBean
 * under the key "taxiinfo" in the "yellow_page_taxi_map" preferences. They also post a
 * notification that honours the user's sound and vibrate settings, and look up the account name.
 * startTaxi only builds and stores the bean; loadTaxiInfo always returns a bean, empty when
 * nothing valid is stored.
 */
package so.contacts.hub.thirdparty.taxi;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.msgcenter.NotifySettings;
import so.contacts.hub.thirdparty.taxi.bean.TaxiInfoBean;

/**
 * 呼叫计车相关信息（我的位置，目的地，手机号码等）
 * */
public class TaxiHelper {

	// 经纬度
	public static double latitude = 0;
	public static double longitude = 0;
	public static String cityName = "";


	/**
	 * 保存呼叫计车信息（我的位置，目的地，手机号码）到SharedPreferences
	 * 
	 * @param city
	 *            ：城市名
	 * @param fromLat
	 *            ：我的位置纬度
	 * @param fromLng
	 *            ：我的位置经度
	 * @param fromAddr
	 *            ：我的位置(地址)
	 * @param toAddr
	 *            ：目的地地址
	 * @param toLat
	 *            ：目的地纬度
	 * @param toLng
	 *            ：目的地经度
	 * @param phoneNum
	 *            ：手机号码
	 * */
	public static void startTaxi(Activity activity, String city,
			String fromLat, String fromLng, String fromAddr, String toAddr,
			String toLat, String toLng, String phoneNum) {
		TaxiInfoBean taxiInfoBean = new TaxiInfoBean();
		taxiInfoBean.setCity(city);
		taxiInfoBean.setFromaddr(fromAddr);
		taxiInfoBean.setFromlat(fromLat);
		taxiInfoBean.setFromlng(fromLng);
		taxiInfoBean.setPhoneNum(phoneNum);
		taxiInfoBean.setToaddr(toAddr);
		taxiInfoBean.setTolat(toLat);
		taxiInfoBean.setTolng(toLng);
		TaxiHelper.saveTaxiInfo(activity, taxiInfoBean);
	}

	

	/**
	 * 通知栏
	 */
	public static void showTaxiNotification(Context context,
			Notification notification, Intent intent) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A random request code keeps this PendingIntent from matching an earlier one, so
		// FLAG_UPDATE_CURRENT does not overwrite the extras of other notifications still shown.
		int MARK = new Random().nextInt();

		PendingIntent contentIntent = PendingIntent.getActivity(context, MARK,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		// Assignment, not OR, so this replaces any flags the caller set.
		notification.flags =notification.FLAG_AUTO_CANCEL;

		// Sound and vibration follow NotifySettings separately; with both off, sound and vibrate
		// are cleared explicitly.
		if (NotifySettings.isSoundEnabled() && NotifySettings.isVibrateEnabled()) {
			notification.defaults = Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE;
		} else if (NotifySettings.isSoundEnabled()) {
			notification.defaults = Notification.DEFAULT_SOUND;
		} else if (NotifySettings.isVibrateEnabled()) {
			notification.defaults = Notification.DEFAULT_VIBRATE;
		} else {
			notification.sound = null;
			notification.vibrate = null;
		}
		// A random id in [0, 100000000) makes each notification a separate entry instead of
		// replacing the previous one.
		nm.notify(new Random().nextInt(100000000), notification);
	}

	/**
	 * 存取希望APP记住的相关信息
	 */

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("yellow_page_taxi_map", 4);
	}

	public static void saveTaxiInfo(Context context, TaxiInfoBean taxiInfo) {
		try {
			SharedPreferences prefs = getPrefs(context);
			String str = Config.mGson.toJson(taxiInfo);
			// Serialization or storage errors are swallowed, so a failed save leaves the previous
			// entry in place without telling the caller.
			prefs.edit().putString("taxiinfo", str).commit();
		} catch (Exception e) {
		}
	}

	public static TaxiInfoBean loadTaxiInfo(Context context) {
		TaxiInfoBean taxiInfo = null;

		try {
			SharedPreferences prefs = getPrefs(context);
			String taxiinfoStr = prefs.getString("taxiinfo", "");
			taxiInfo = Config.mGson.fromJson(taxiinfoStr, TaxiInfoBean.class);
		} catch (Exception e) {
		}
		// A missing, cleared or unparsable entry leaves taxiInfo null, and a fresh bean is
		// returned instead.
		if (taxiInfo == null) {
			taxiInfo = new TaxiInfoBean();
		}
		return taxiInfo;
	}

	/**
	 * 清除存取的计车信息
	 */
	public static void clearTaxiInfo(Context context) {
		SharedPreferences prefs = getPrefs(context);
		// Writes an empty string instead of removing the key; loadTaxiInfo treats that as no data.
		prefs.edit().putString("taxiinfo", "").commit();
	}

	/**
	 * 返回账号名
	 */
	public static String getAccountName() {
		String accName = "";
		// Returns an empty string when no user is signed in, or when the related user has no
		// accName.
		if (AccountManager2.getInstance().getCurrentUser() == null) {
			return accName;
		}

		RelateUserResponse response = AccountManager2.getInstance().getRelateUser(1);
		if (response != null && !TextUtils.isEmpty(response.accName)) {
			accName = response.accName;
		}
		return accName;
	}

	

	

}
