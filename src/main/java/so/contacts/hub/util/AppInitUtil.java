/*
 * Holds two start-up steps: prepare opens the database first so the steps that follow find it
 * ready, and init starts the push SDK with the application context rather than a screen's.
 */
package so.contacts.hub.util;

import cn.jpush.android.api.JPushInterface;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.core.Config;

/**
 * Set-up steps of the background service.
 */
public class AppInitUtil {

    /**
     * Opens the app database, creating or upgrading it, before the later steps read it.
     */
    public static void prepare() {
        Config.getDatabaseHelper().getWritableDatabase();
    }

    /**
     * Starts the push SDK.
     */
    public static void init() {
        JPushInterface.init(ContactsApp.getAppContext());
    }
}
