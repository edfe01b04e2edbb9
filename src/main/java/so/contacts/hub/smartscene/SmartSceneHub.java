/*
 * Lazily created shared helper for the smart scenes, giving them one preferences file and one way
 * to post results.
 */
package so.contacts.hub.smartscene;

import android.content.Context;
import android.content.SharedPreferences;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.msgcenter.MessageCenter;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;

/**
 * What the smart scenes share: their preferences (the day each check last ran) and the message
 * center, where a scene leaves what it found as an order plus a message about it.
 */
public class SmartSceneHub {

	private static SmartSceneHub instance;

	public static synchronized SmartSceneHub getInstance() {
		if (instance == null) {
			instance = new SmartSceneHub();
		}
		return instance;
	}

	public SharedPreferences getPreferences() {
		// Looked up on each call under the name "smart_scene", private to the app; Android returns
		// the same cached instance for a given name.
		return ContactsApp.getInstance().getSharedPreferences("smart_scene", Context.MODE_PRIVATE);
	}

	/**
	 * Stores the order, then the message that refers to it by its order number.
	 */
	public void sendMessage(PTOrderBean order, PTMessageBean message) {
		// The order is stored first, so the order number the message carries already resolves when
		// the message is stored.
		OrderMessageManager.getInstance().saveOrder(order);
		MessageCenter.getInstance().saveMessage(message);
	}
}
