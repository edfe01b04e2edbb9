/*
 * Carries one user's habits for the habit server as public fields and turns them into a JSON
 * object in two steps: Config.mGson writes the object as text, and org.json parses that text
 * again. The lists hold bean types from other packages, so their field names shape the nested JSON
 * as well.
 */
package so.contacts.hub.http.bean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.core.Config;
import so.contacts.hub.shuidianmei.bean.UserHabitWEGBean;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.train.bean.OffenTraveler;

/**
 * All habits of one user (token), as the habit server takes and returns them: the current name
 * and mobile with the lists they were picked from ("value#1" marks the chosen one), QQ numbers,
 * game accounts, addresses, cars, passengers and bill accounts.
 */
public class UserHabit {
    public String token;
    public String name;
    public List<String> name_list;
    public String mobile;
    public List<String> mobile_list;
    public List<String> qq;
    public List<String> game_account;
    public List<UserAddressHabitDataItem> address;
    public List<Vehicle> car;
    public List<OffenTraveler> passenger;
    public List<UserHabitWEGBean> weg;

    /**
     * The habits as a JSON object with the field names above; empty fields are left out.
     */
    public JSONObject getJsonString() {
        try {
            // Going through Gson keeps the JSON keys equal to the field names, such as name_list
            // and game_account, so a field added here appears in the output with no other change.
            return new JSONObject(Config.mGson.toJson(this));
        } catch (JSONException e) {
            // The text was just produced by Gson; a parse failure is rethrown unchecked, so
            // callers need no try block and see an IllegalStateException instead.
            throw new IllegalStateException(e);
        }
    }
}
