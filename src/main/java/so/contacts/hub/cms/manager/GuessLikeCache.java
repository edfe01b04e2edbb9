/*
 * Stores the guess-like JSON and its version under one preference table. Writes go through
 * SharedPreferences and reads go through ConfigStore, with the same table and key names.
 */
package so.contacts.hub.cms.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.gamecenter.util.ConfigStore;

/**
 * 负责猜你喜欢 缓存管理
 */
public class GuessLikeCache {

	private static final String DATA_VERSION = "data_version";
	private static final String DATA = "data";
	private static final String TABLE = "cms_guess_like_conf";

	public static int getDataVersion(int default_value) {
		return ConfigStore.get(TABLE, DATA_VERSION, Integer.class);
	}
	
	public static String getData(String default_value) {
		return ConfigStore.get(TABLE, DATA, String.class);
	}
	
	public static boolean saveData(int data_version, String data) {
		SharedPreferences prefs = ContactsApp.getInstance().getSharedPreferences(TABLE, Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		// commit writes synchronously, and its boolean result decides whether
		// GuessLikeDataCallback reports 102 or 103.
		return editor.putInt(DATA_VERSION, data_version).putString(DATA, data).commit();
	}

}
