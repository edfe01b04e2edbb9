/*
 * Reads the message-center notification switches from the app's private message_center
 * preferences. A key never written reads as true, so sound and vibration are both on until
 * something stores false.
 */
package so.contacts.hub.msgcenter;

import android.content.Context;

import so.contacts.hub.ContactsApp;

/**
 * How the message center's notifications sound: with a sound, a vibration, both (the default).
 */
public class NotifySettings {

    /**
     * The preferences are opened on every call, so a change made elsewhere applies to the next
     * notification.
     */
    private static boolean get(String key) {
        return ContactsApp.getAppContext().getSharedPreferences("message_center", Context.MODE_PRIVATE)
                .getBoolean(key, true);
    }

    public static boolean isSoundEnabled() {
        return get("notify_sound");
    }

    public static boolean isVibrateEnabled() {
        return get("notify_vibrate");
    }
}
