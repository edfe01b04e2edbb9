/*
 * findEgg reads a service item's egg from ActiveEggDao and keeps it only while isValid holds.
 * getSignedUrl then appends the user's token, a millisecond time and an MD5 sign. The same time
 * string goes into both the t parameter and the signed text, so t and sign always agree.
 */
package so.contacts.hub.active;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.active.bean.ActiveEggBean;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;

/**
 * Finds the active egg of a service's page and signs its url for the logged-in user.
 */
public class ActiveEggHelper {

	/**
	 * An egg with a page, now within its time.
	 */
	public static boolean isValid(ActiveEggBean egg) {
		long now = System.currentTimeMillis();
		// Both bounds are inclusive; an egg with start_time after now or end_time before now is
		// out.
		return egg != null && !TextUtils.isEmpty(egg.egg_url) && egg.start_time <= now && now <= egg.end_time;
	}

	/**
	 * The valid egg of the service's item, or null.
	 */
	public static ActiveEggBean findEgg(String serviceName, String expandParam) {
		ActiveEggBean egg = Config.getDatabaseHelper().getActiveEggDao().queryByService(serviceName, expandParam);
		return isValid(egg) ? egg : null;
	}

	/**
	 * The egg's url with the user's pt_token, the time (ms) and sign, the MD5 hex of url, token
	 * and time; null when no user is logged in.
	 */
	public static String getSignedUrl(ActiveEggBean egg) {
		PTUser user = AccountManager2.getInstance().getCurrentUser();
		if (user == null || TextUtils.isEmpty(user.pt_token)) {
			return null;
		}
		String time = String.valueOf(System.currentTimeMillis());
		return egg.egg_url + (egg.egg_url.contains("?") ? "&" : "?") + "pt_token=" + user.pt_token
				+ "&t=" + time + "&sign=" + md5(egg.egg_url + user.pt_token + time);
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0 to 255 and %02x pads to two digits, so the 16 digest bytes give
				// 32 lowercase hex characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are standard on the platform, so these checked exceptions are rethrown
			// unchecked.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
