/*
 * Stores per-account preference lists as Gson JSON strings in UserHabitDao rows, each keyed by the
 * current user's pt_token and an integer type slot. Every read loads the row, parses it and falls
 * back to an empty list. Every write rebuilds the whole list and saves it back, so each change is
 * a read-modify-write with nothing cached in this class. Address, vehicle and WEG lists also work
 * while logged out, under the token "not_login"; the other slots are read and written only for a
 * logged-in user. buildHabitItems and getPendingUploads convert between UserHabit objects and
 * these rows.
 */
package so.contacts.hub.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.db.UserHabitDao;
import so.contacts.hub.http.bean.UserAddressHabitDataItem;
import so.contacts.hub.http.bean.UserHabit;
import so.contacts.hub.shuidianmei.bean.UserHabitWEGBean;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.train.bean.OffenTraveler;
import so.contacts.hub.ui.yellowpage.bean.UserHabitItem;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.CheckCodeStore;
import so.contacts.hub.util.DebugLog;

/**
 * Slots used with the dao: 1 names, 2 mobile numbers, 3 addresses, 4 vehicles, 5 passengers, 6 qq,
 * 7 game accounts, 8 WEG beans. Slots 1, 2 and 6 hold selectable string lists whose entries are
 * "value#1" (selected), "value#0" or a bare "value". The last UserHabitItem argument is 1 for rows
 * saved by the logged-in save methods, and 0 for "not_login" rows and for rows built by
 * buildHabitItems.
 */
public class UserHabitManager {

    private static UserHabitManager instance;

    /**
     * 使用单例
     */
    public static synchronized UserHabitManager getInstance() {
        // The class keeps no state besides this instance, so all data lives in the dao and the
        // synchronized accessor only guards creation.
        if (instance == null) {
            instance = new UserHabitManager();
        }
        return instance;
    }

    /**
     * Returns the value of the last entry whose marker is "1"; returns "" when the list is empty,
     * nothing is marked, or no user is logged in (getHabitList then yields an empty list).
     * Example: ["Li#0","Wang#1"] gives "Wang".
     */
    private String getSelectedValue(int type) {
        List<String> list = getHabitList(type);
        if (list.size() > 0) {
            String selected = "";
            for (String a : list) {
                String[] arr = a.split("#");
                if (arr.length > 1 && arr[1].equals("1")) {
                    selected = arr[0];
                }
            }
            return selected;
        }
        return "";
    }

    // 往AddressHabit添加地址，同一类型的只保存一个，保存的内容是json字符串
    private void saveAddressHabit(UserAddressHabitDataItem userAddress, int addressType) {
        // Matching skips null entries but keeps them in the saved list. Because a match replaces
        // the entry in place, address types 1 and 2 never pile up.
        List<UserAddressHabitDataItem> addressList = getAddressHabits();
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i) != null && addressList.get(i).type == addressType) {
                addressList.set(i, userAddress);
                saveAddressList(addressList);
                return;
            }
        }
        addressList.add(userAddress);
        saveAddressList(addressList);
    }

    /**
     * Unlike the string slots, this falls back to the "not_login" token, so addresses saved while
     * logged out are read back while logged out. Null or unparsable JSON yields an empty
     * modifiable list, never null.
     */
    public List<UserAddressHabitDataItem> getAddressHabits() {
        String pt_token = "not_login";
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            pt_token = AccountManager2.getInstance().getCurrentUser().pt_token;
        }
        String addressByToken = CheckCodeStore.getInstance().getDatabase().getUserHabitDao()
                .load(pt_token, 3);
        List<UserAddressHabitDataItem> result = null;
        try {
            result = new Gson().fromJson(addressByToken,
                    new TypeToken<List<UserAddressHabitDataItem>>() {
                    }.getType());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (result == null)
            result = new ArrayList<UserAddressHabitDataItem>();
        return result;
    }

    /**
     * Empty when logged out or when nothing is stored. JSON "null" also ends as an empty list.
     */
    private List<String> getHabitList(int type) {
        List<String> result = new ArrayList<String>();
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            String json = CheckCodeStore.getInstance().getDatabase().getUserHabitDao()
                    .load(AccountManager2.getInstance().getCurrentUser().pt_token, type);
            if (!TextUtils.isEmpty(json)) {
                try {
                    result = new Gson().fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    // fromJson threw before assigning, so result is still the empty list created
                    // above. The raw content becomes its single entry, so a plain non-array value
                    // still shows up as one item.
                    result.add(json);
                }
                if (result == null)
                    result = new ArrayList<String>();

            }
        }
        return result;
    }

    /**
     * Slot 7 for a logged-in user only. Unlike getHabitList, a parse failure discards the stored
     * content and yields an empty list.
     */
    public List<String> getGameAccounts() {
        List<String> result = new ArrayList<String>();
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            String json = CheckCodeStore.getInstance().getDatabase().getUserHabitDao()
                    .load(AccountManager2.getInstance().getCurrentUser().pt_token,
                            7);

            try {
                result = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                result = null;
            }
            if (result == null)
                result = new ArrayList<String>();
        }
        return result;
    }

    /**
     * Overwrites the whole slot with the given list; does nothing when logged out.
     */
    private void saveHabitList(List<String> list, int type) {
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            UserHabitDao userHabitDao = CheckCodeStore.getInstance().getDatabase()
                    .getUserHabitDao();
            String json = new Gson().toJson(list);
            userHabitDao.save(new UserHabitItem(AccountManager2.getInstance()
                    .getCurrentUser().pt_token, json, type, 1));
        }

    }

    /**
     * Each entry whose name equals selected becomes "name#1" and every other entry becomes
     * "name#0", which also normalizes bare entries. Example: ["a#1","b","c#0"] with "c" gives
     * ["a#0","b#0","c#1"].
     */
    private List<String> markSelected(List<String> list, String selected) {
        List<String> temp = new ArrayList<String>();
        for (String a : list) {
            String[] arr = a.split("#");
            String name = arr[0];
            if (arr[0].equals(selected)) {
                temp.add(name + "#1");
            } else {
                temp.add(name + "#0");
            }
        }
        return temp;
    }

    /**
     * Adds content unless it is already stored bare or with either marker; with reset the value
     * becomes the selected one. The list is capped at five entries. Saves even when nothing
     * changed, and does nothing when logged out.
     */
    private void saveSelectableHabit(String content, int type, boolean reset) {
        if (AccountManager2.getInstance().getCurrentUser() != null) {
            if (AccountManager2.getInstance().getCurrentUser().pt_token != null) {
                UserHabitDao userHabitDao = CheckCodeStore.getInstance().getDatabase()
                        .getUserHabitDao();
                List<String> list = getHabitList(type);
                if (!list.contains(content + "#1") && !list.contains(content + "#0")
                        && !list.contains(content)) {
                    // Example: ["a#1","b#0","c#0","d#0","e#0"] plus "f" removes "b#0" and appends
                    // "f#0". A first entry marked "1", or a bare first entry such as "a", stays,
                    // and the second entry is dropped instead.
                    if (list.size() == 5) {
                        String[] arr = list.get(0).split("#");
                        // 删除第一个非手动选中的电话或者地址
                        if (arr.length > 1 && !arr[1].equals("1")) {
                            list.remove(0);
                        } else {
                            list.remove(1);
                        }
                    }
                    if (reset) {
                        list.add(content + "#1");
                    } else {
                        list.add(content + "#0");
                    }
                }
                // Runs even when content was already stored, so reset=true on an existing value
                // moves the selection to it: ["a#1","b#0"] with "b" gives ["a#0","b#1"].
                if (reset) {
                    list = markSelected(list, content);
                }
                String json = new Gson().toJson(list);
                userHabitDao.save(new UserHabitItem(AccountManager2.getInstance()
                        .getCurrentUser().pt_token, json, type, 1));
            }
        }
    }

    // 增加用户选择电话，标志是选中状态
    public void saveMobileHabit(String phoneNumber, boolean reset) {
        // Slot 2; the selected number is what getSecondSelected and getUserAccount read back.
        saveSelectableHabit(phoneNumber, 2, reset);
    }

    /**
     * Replaces slot 3 completely: under the user's token with flag 1, or under "not_login" with
     * flag 0 when logged out.
     */
    public void saveAddressList(List<UserAddressHabitDataItem> addressList) {
        UserHabitItem item = null;
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            item = new UserHabitItem(AccountManager2.getInstance().getCurrentUser().pt_token,
                    new Gson().toJson(addressList), 3, 1);
        } else {
            item = new UserHabitItem("not_login", new Gson().toJson(addressList),
                    3, 0);
        }
        CheckCodeStore.getInstance().getDatabase().getUserHabitDao().save(item);
    }

    /**
     * Slot 5, logged-in only; a call while logged out is ignored without any signal.
     */
    public void savePassengers(List<OffenTraveler> passengers) {
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            UserHabitDao userHabitDao = CheckCodeStore.getInstance().getDatabase()
                    .getUserHabitDao();
            userHabitDao.save(new UserHabitItem(AccountManager2.getInstance().getCurrentUser().pt_token,
                    new Gson().toJson(passengers), 5, 1));
        }
    }

    /**
     * Address type 1; since saveAddressHabit replaces by type, at most one such entry exists, read
     * back by getFirstAddress.
     */
    public void saveFirstAddress(UserAddressHabitDataItem addressHabit) {

        saveAddressHabit(addressHabit, 1);
    }

    /**
     * Address type 2, read back by getSecondAddress.
     */
    public void saveSecondAddress(UserAddressHabitDataItem addressHabit) {

        saveAddressHabit(addressHabit, 2);
    }

    /**
     * Slot 6, with the same five-entry cap and selection rules as names and mobiles.
     */
    public void saveQqHabit(String content, boolean reset) {
        saveSelectableHabit(content, 6, reset);
    }

    /**
     * Slot 1; the selected name is returned by getSelectedName.
     */
    public void saveNameHabit(String content, boolean reset) {
        saveSelectableHabit(content, 1, reset);
    }

    /**
     * Turns the UserHabit into one row per slot via buildHabitItems and stores them all in a
     * single saveAll call.
     */
    public void saveUserHabit(UserHabit habit) {
        CheckCodeStore.getInstance().getDatabase().getUserHabitDao().saveAll(buildHabitItems(habit));
    }

    /**
     * A vehicle with a real id updates, in place, every stored vehicle carrying that id, copying
     * all editable fields. An id with no match leaves the list unchanged, but it is still saved.
     */
    public void saveVehicle(Vehicle vehicle) {
        List<Vehicle> vehicles = getVehicles();
        if (vehicle.getId() != -1) {
            if (vehicles != null && vehicles.size() != 0) {
                for (int i = 0; i < vehicles.size(); i++) {
                    Vehicle vehicle1 = vehicles.get(i);
                    if (vehicle1.getId() == vehicle.getId()) {
                        vehicle1.setCar_no(vehicle.getCar_no());
                        vehicle1.setCar_province(vehicle.getCar_province());
                        vehicle1.setCity_name(vehicle.getCity_name());
                        vehicle1.setCity_pinyin(vehicle.getCity_pinyin());
                        vehicle1.setEngine_no(vehicle.getEngine_no());
                        vehicle1.setProvince_name(vehicle.getProvince_name());
                        vehicle1.setProvince_pinyin(vehicle.getProvince_pinyin());
                        vehicle1.setVin_no(vehicle.getVin_no());
                        vehicle1.setViolationCount(vehicle.getViolationCount());
                    }
                }
            }
        } else {
            // New vehicles (id -1) are appended unless a vehicle with the same plate number,
            // province and city already exists. An appended vehicle gets the next row id, one
            // above the highest listed, so later saves of it update its row.
            if (!containsVehicle(vehicle)) {
                // Example: stored ids 1 and 4 give the new vehicle id 5; an empty list gives 1.
                int id = 0;
                for (Vehicle listed : vehicles) {
                    id = Math.max(id, listed.getId());
                }
                vehicle.setId(id + 1);
                vehicles.add(vehicle);
            }
        }
        saveVehicles(vehicles);
    }

    /**
     * Treats vehicles as duplicates on plate number, province and city only, not engine number or
     * VIN. It reads the stored list again rather than using a caller's copy.
     */
    public boolean containsVehicle(Vehicle vehicle) {
        Boolean result = false;
        List<Vehicle> vehicles = getVehicles();
        for (int i = 0; i < vehicles.size(); i++) {
            Vehicle vehicle1 = vehicles.get(i);
            if (vehicle1.getCar_no().equals(vehicle.getCar_no())
                    && vehicle1.getCar_province().equals(vehicle.getCar_province())
                    && vehicle1.getCity_name().equals(vehicle.getCity_name())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * All five identifying fields must match; only the first match is removed, and the list is
     * saved whether or not anything was removed.
     */
    public void removeVehicle(Vehicle vehicle) {
        List<Vehicle> vehicles = getVehicles();
        for (int i = 0; i < vehicles.size(); i++) {
            Vehicle vehicle1 = vehicles.get(i);
            if (vehicle1.getCar_no().equals(vehicle.getCar_no())
                    && vehicle1.getCar_province().equals(vehicle.getCar_province())
                    && vehicle1.getEngine_no().equals(vehicle.getEngine_no())
                    && vehicle1.getVin_no().equals(vehicle.getVin_no())
                    && vehicle1.getCity_name().equals(vehicle.getCity_name())) {
                vehicles.remove(i);
                break;
            }
        }
        saveVehicles(vehicles);
    }

    /**
     * Same token rule as saveAddressList, on slot 4.
     */
    public void saveVehicles(List<Vehicle> vehicles) {
        UserHabitItem item = null;
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
        	
        	item = new UserHabitItem(AccountManager2.getInstance().getCurrentUser().pt_token,
                            new Gson().toJson(vehicles), 4, 1);
        
        } else {
            item = new UserHabitItem("not_login", new Gson().toJson(vehicles), 4, 0);
        }
        CheckCodeStore.getInstance().getDatabase().getUserHabitDao().save(item);
    }

    /**
     * Returns without saving when a stored bean has the same account number; otherwise appends the
     * bean and rewrites slot 8.
     */
    public void addWegBean(UserHabitWEGBean wegBean) {
        List<UserHabitWEGBean> wegBeans = getWegBeans();
        for (UserHabitWEGBean saved : wegBeans) {
            if (wegBean.getAccountNum().equals(saved.getAccountNum())) {
                return;
            }
        }
        wegBeans.add(wegBean);
        saveWegList(wegBeans);
    }

    /**
     * Same token rule as saveAddressList, on slot 8.
     */
    public void saveWegList(List<UserHabitWEGBean> wegBeans) {
        UserHabitItem item = null;
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            item = new UserHabitItem(AccountManager2.getInstance().getCurrentUser().pt_token,
                    new Gson().toJson(wegBeans), 8, 1);
        } else {
            item = new UserHabitItem("not_login", new Gson().toJson(wegBeans),
                    8, 0);
        }
        CheckCodeStore.getInstance().getDatabase().getUserHabitDao().save(item);
    }

    /**
     * Keeps only the general entries (address type 3), leaving out the first and second addresses
     * that share slot 3.
     */
    public List<UserAddressHabitDataItem> getAddressList() {
        List<UserAddressHabitDataItem> addrList = getAddressHabits();
        if (addrList != null) {
            List<UserAddressHabitDataItem> result = new ArrayList<UserAddressHabitDataItem>();
            for (UserAddressHabitDataItem a : addrList) {
                if (a.type == 3) {
                    result.add(a);
                }
            }

            return result;

        }
        return null;
    }

    /**
     * Ignores empty accounts and calls made while logged out. A new account is appended, but slot
     * 7 is rewritten even when the account was already present.
     */
    public void addGameAccount(String account) {
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            if (!TextUtils.isEmpty(account)) {
                List<String> accountList = getGameAccounts();
                if (!accountList.contains(account)) {
                    accountList.add(account);
                }
                UserHabitDao userHabitDao = CheckCodeStore.getInstance().getDatabase()
                        .getUserHabitDao();
                userHabitDao.save(new UserHabitItem(AccountManager2.getInstance()
                        .getCurrentUser().pt_token, new Gson().toJson(accountList),
                        7, 1));
            }
        }

    }

    /**
     * Returns the first slot-3 entry with that address type, or null when there is none.
     */
    private UserAddressHabitDataItem findAddressByType(int type) {
        List<UserAddressHabitDataItem> addrList = getAddressHabits();
        if (addrList != null) {
            for (UserAddressHabitDataItem a : addrList) {
                if (a.type == type) {
                    return a;
                }
            }
        }
        return null;
    }

    public UserAddressHabitDataItem getFirstAddress() {
        return findAddressByType(1);
    }

    public UserAddressHabitDataItem getSecondAddress() {
        return findAddressByType(2);
    }

    /**
     * Selected mobile number from slot 2, or "" when there is none.
     */
    public String getSecondSelected() {
        return getSelectedValue(2);
    }

    /**
     * Selected name from slot 1, or "".
     */
    public String getSelectedName() {
        return getSelectedValue(1);
    }

    /**
     * Selected qq value from slot 6, or "".
     */
    public String getQqSelected() {
        return getSelectedValue(6);
    }

    // 删除该类型中被选中的项
    public void removeSelected(int type) {
        // Drops the entries whose marker is "1" and overwrites the slot. The "" + prefix keeps a
        // null element from throwing on split.
        List<String> list = getHabitList(type);
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            String[] arr = ("" + list.get(i)).split("#");
            if (arr.length > 1 && arr[1].equals("1")) {
                list.remove(i);
            }
        }
        saveHabitList(list, type);
    }

    public void clearHabitCache() {
        CheckCodeStore.getInstance().getDatabase().getUserHabitDao().clear();
    }

    /**
     * Slot 8 with the "not_login" fallback; never returns null.
     */
    public List<UserHabitWEGBean> getWegBeans() {
        String pt_token = "not_login";
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            pt_token = AccountManager2.getInstance().getCurrentUser().pt_token;
        }
        String json = CheckCodeStore.getInstance().getDatabase().getUserHabitDao()
                .load(pt_token, 8);

        List<UserHabitWEGBean> result = null;
        try {
            result = new Gson().fromJson(json, new TypeToken<List<UserHabitWEGBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<UserHabitWEGBean>();
        }
        return result;
    }

    /**
     * Slot 4 with the "not_login" fallback. Each call parses a new list, so callers can edit it
     * and pass it to saveVehicles.
     */
    public List<Vehicle> getVehicles() {
        String pt_token = "not_login";
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            pt_token = AccountManager2.getInstance().getCurrentUser().pt_token;
        }
        String json = CheckCodeStore.getInstance().getDatabase().getUserHabitDao()
                .load(pt_token, 4);

        List<Vehicle> result = null;
        try {
            result = new Gson().fromJson(json, new TypeToken<List<Vehicle>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (result == null) {
            result = new ArrayList<Vehicle>();
        }
        return result;
    }

    /**
     * Slot 5 for a logged-in user only; empty when logged out or when the content cannot be
     * parsed.
     */
    public List<OffenTraveler> getPassengers() {
        List<OffenTraveler> result = new ArrayList<OffenTraveler>();
        if (AccountManager2.getInstance().getCurrentUser() != null
                && AccountManager2.getInstance().getCurrentUser().pt_token != null) {
            String json = CheckCodeStore.getInstance().getDatabase().getUserHabitDao()
                    .load(AccountManager2.getInstance().getCurrentUser().pt_token,
                            5);

            try {
                result = new Gson().fromJson(json, new TypeToken<List<OffenTraveler>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                result = null;
            }
            if (result == null) {
                result = new ArrayList<OffenTraveler>();
            }
        }
        return result;
    }

    /**
     * Strips the markers: ["a#1","b"] gives ["a","b"].
     */
    public List<String> getHabitNames(int type) {
        List<String> userHabitList = getHabitList(type);
        DebugLog.logDebug("AccountInfoManager", "dev getUserHabitByType =" + userHabitList);
        if (userHabitList != null) {
            List<String> list = new ArrayList<String>();
            for (String a : userHabitList) {
                list.add(a.split("#")[0]);
            }
            return list;
        } else {
            return new ArrayList<String>();
        }
    }

    /**
     * Fallback order: the selected mobile number, then the account user id, then the device
     * account from ActionDispatcher. Returns "" if all three are empty; ctx is only used for the
     * device account.
     */
    public String getUserAccount(Context ctx) {
        String name = getSecondSelected();
        if (TextUtils.isEmpty(name))
            name = AccountManager2.getInstance().getUserId();

        if (TextUtils.isEmpty(name))
            name = ActionDispatcher.getDeviceAccount(ctx);

        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * Removes the first entry whose address type and address text both match. Saves even when
     * nothing matched, but returns without saving when the list is empty.
     */
    public void removeAddressHabit(int type, String address) {
        List<UserAddressHabitDataItem> addrList = getAddressHabits();
        if (addrList == null || addrList.size() == 0)
            return;
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i).type == type && addrList.get(i).address.equals(address)) {
                addrList.remove(i);
                break;
            }
        }
        saveAddressList(addrList);

    }

    /**
     * Removes only the first entry of that type, which for types 1 and 2 is the only one because
     * saveAddressHabit keeps one per type.
     */
    public void removeAddressByType(int type) {
        List<UserAddressHabitDataItem> addrList = getAddressHabits();
        if (addrList == null || addrList.size() == 0)
            return;
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i).type == type) {
                addrList.remove(i);
                break;
            }
        }
        saveAddressList(addrList);
    }

    // 把UserHabit转成各类型的UserHabitItem，未登录时返回null
    public List<UserHabitItem> buildHabitItems(UserHabit habit) {
        // Names and mobiles merge habit.name or habit.mobile into their lists when the value is
        // absent in bare or marked form and the list has fewer than five entries, the same cap
        // saveSelectableHabit enforces. The other slots serialize the habit's fields as they are;
        // a null field becomes JSON "null", which the readers here turn into an empty list.
        List<UserHabitItem> items = null;
        if (AccountManager2.getInstance().getCurrentUser() != null) {
            String token = AccountManager2.getInstance().getCurrentUser().pt_token;
            if (token != null) {
                items = new ArrayList<UserHabitItem>();
                List<String> nameList = new ArrayList<String>();
                if (habit.name_list != null) {
                    nameList.addAll(habit.name_list);
                }
                // 列表里还没有时把当前昵称加上去
                if (!TextUtils.isEmpty(habit.name) && (!nameList.contains(habit.name))
                        && !nameList.contains(habit.name + "#1")
                        && !nameList.contains(habit.name + "#0") && nameList.size() < 5) {
                    nameList.add(habit.name);
                }

                items.add(new UserHabitItem(token, new Gson().toJson(nameList), 1, 0));
                // nameList is reused for the mobile numbers; clearing it is safe because the names
                // were already serialized on the previous line.
                nameList.clear();

                if (habit.mobile_list != null) {
                    nameList.addAll(habit.mobile_list);
                }
                // 列表里还没有时把当前电话号码加上去
                if ((!TextUtils.isEmpty(habit.mobile))
                        && (!nameList.contains(habit.mobile + "#1"))
                        && (!nameList.contains(habit.mobile + "#0"))
                        && (!nameList.contains(habit.mobile)) && nameList.size() < 5) {
                    nameList.add(habit.mobile);
                }
                items.add(new UserHabitItem(token, new Gson().toJson(nameList), 2, 0));

                items.add(new UserHabitItem(token, new Gson().toJson(habit.qq), 6, 0));

                items.add(new UserHabitItem(token, new Gson().toJson(habit.game_account),
                        7, 0));

                items.add(new UserHabitItem(token, new Gson().toJson(habit.address), 3,
                        0));

                items.add(new UserHabitItem(token, new Gson().toJson(habit.car), 4, 0));
                items.add(new UserHabitItem(token, new Gson().toJson(habit.passenger),
                        5, 0));

                items.add(new UserHabitItem(token, new Gson().toJson(habit.weg), 8,
                        0));
            }
        }
        return items;
    }

    /**
     * Parses one row's content into the UserHabit field for its slot. Unknown slots are ignored,
     * and a parse failure leaves the field unchanged.
     */
    public void fillHabit(UserHabitItem item, UserHabit userhabit) {
        switch (item.type) {
            case 1:
                try {
                    userhabit.name_list = new Gson().fromJson(item.content,
                            new TypeToken<List<String>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    userhabit.mobile_list = new Gson().fromJson(item.content,
                            new TypeToken<List<String>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case 6:
                try {
                    userhabit.qq = new Gson().fromJson(item.content,
                            new TypeToken<List<String>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    userhabit.address = new Gson().fromJson(item.content,
                            new TypeToken<List<UserAddressHabitDataItem>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    userhabit.passenger = new Gson().fromJson(item.content,
                            new TypeToken<List<OffenTraveler>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case 8:
                try {
                    userhabit.weg = new Gson().fromJson(item.content,
                            new TypeToken<List<UserHabitWEGBean>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                try {
                    userhabit.car = new Gson().fromJson(item.content,
                            new TypeToken<List<Vehicle>>() {
                            }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                DebugLog.logDebug("AccountInfoManager", "content: " + item.content);

                try {
                    userhabit.game_account = new Gson().fromJson(item.content,
                            new TypeToken<List<String>>() {
                            }.getType());

                    DebugLog.logDebug("AccountInfoManager", "userhabit.game_account: "
                            + userhabit.game_account);
                } catch (JsonSyntaxException e) {
                    DebugLog.logDebug("AccountInfoManager", "error: " + userhabit.game_account);
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Groups every stored row, across all tokens, into one UserHabit per token in the order the
     * tokens first appear, then returns each habit's getJsonString. Example: rows (A,1), (B,2),
     * (A,3) give two objects: A with names and addresses, B with mobile numbers. A later row with
     * the same token and slot overwrites the earlier field. Returns an empty list when loadAll
     * returns null.
     */
    public List<JSONObject> getPendingUploads() {
        List<UserHabitItem> list = CheckCodeStore.getInstance().getDatabase().getUserHabitDao().loadAll();
        DebugLog.logDebug("AccountInfoManager", "[UploadUserHabit]=" + list);
        List<JSONObject> result = new ArrayList<JSONObject>();
        if (list != null) {
            List<UserHabit> userHabitList = new ArrayList<UserHabit>();
            for (UserHabitItem uploadItem : list) {
                boolean flag = false;
                for (int i = 0; i < userHabitList.size(); i++) {
                    if (uploadItem.token.equals(userHabitList.get(i).token)) {
                        flag = true;
                        fillHabit(uploadItem, userHabitList.get(i));

                        DebugLog.logDebug("AccountInfoManager", "uploadItem :" + uploadItem);
                        DebugLog.logDebug("AccountInfoManager", "userHabitList.get(i) :"
                                + userHabitList.get(i));
                        break;
                    }
                }
                if (!flag) {
                    UserHabit userhabit = new UserHabit();
                    userhabit.token = uploadItem.token;
                    fillHabit(uploadItem, userhabit);
                    DebugLog.logDebug("AccountInfoManager", "userHabit :" + userhabit);
                    userHabitList.add(userhabit);
                }

            }

            for (UserHabit habit : userHabitList) {
                result.add(habit.getJsonString());
            }
        }
        DebugLog.logDebug("AccountInfoManager", "[UploadUserHabit]=" + result);
        return result;

    }

    /**
     * True when the dao holds any row for any token, including "not_login".
     */
    public boolean hasPendingUploads() {
        List<UserHabitItem> list = CheckCodeStore.getInstance().getDatabase().getUserHabitDao().loadAll();
        return list != null && list.size() > 0;
    }

    /**
     * Wraps getPendingUploads in a JSON array string; the result is "[]" when nothing is stored.
     */
    public String getUploadJsonString() {
        List<JSONObject> list = getPendingUploads();
        JSONArray array = new JSONArray();
        for (JSONObject jsonObject : list) {
            array.put(jsonObject);
        }

        return array.toString();
    }

}
