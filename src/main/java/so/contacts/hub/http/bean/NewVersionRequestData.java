/*
 * Captures the running app's version when built, so ContactsApp's context must exist by then;
 * getJsonData turns the object into JSON with the single key app_version.
 */
package so.contacts.hub.http.bean;

import com.mdroid.core.util.AppInfo;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.core.Config;

/**
 * The update server's version check: the version of the running app.
 */
public class NewVersionRequestData {

    public String app_version = AppInfo.getVersion(ContactsApp.getAppContext());

    public String getJsonData() {
        return Config.mGson.toJson(this);
    }
}
