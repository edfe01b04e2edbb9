package so.contacts.hub;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the one instance so that code without a Context can reach the app's
 * resources, preferences and context.
 */
public class ContactsApp extends Application {

    private static ContactsApp instance;

    public static ContactsApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
