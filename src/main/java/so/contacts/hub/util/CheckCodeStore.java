/*
 * Holds one lazily created, process-wide instance whose code is written when a check code is sent
 * and read back when the user types one in; getDatabase only forwards to Config, so both paths
 * reach the same helper.
 */
package so.contacts.hub.util;

import so.contacts.hub.citydb.CityDbHelper;
import so.contacts.hub.core.Config;

/**
 * What screens share beyond their own life: the app's database, and the check code last sent to
 * a phone number, which the taxi screen compares with the code the user types.
 */
public class CheckCodeStore {

    private static CheckCodeStore instance;

    private String code;
    private String phone;

    /**
     * Synchronized so two threads asking at once still share one instance.
     */
    public static synchronized CheckCodeStore getInstance() {
        if (instance == null) {
            instance = new CheckCodeStore();
        }
        return instance;
    }

    /**
     * The app's one database, the same helper as Config.getDatabaseHelper().
     */
    public CityDbHelper getDatabase() {
        return Config.getDatabaseHelper();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
