/*
 * Exercises the UserHabitManager singleton against the app database, with real logins made through
 * TestSupport.login. Habits are kept per logged-in user, and addresses and vehicles saved while
 * logged out go under a not_login key. Each list is capped at five entries and holds no repeats.
 * The before-method logs out and clears the manager's cache, so every test starts logged out.
 */
package so.contacts.hub.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import so.contacts.hub.TestSupport;
import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.UserAddressHabitDataItem;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import stubs.server.StandInServer;

/**
 * The habit store keeps names, mobiles, QQ numbers and addresses per user in the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHabitManagerTest {

    private final UserHabitManager habits = UserHabitManager.getInstance();
    private final UserAddressHabitDataItem home =
            new UserAddressHabitDataItem("Home;1 Main St", 1, 116.40, 39.90, 1L);

    @Before
    public void loggedOutWithNoHabits() {
        StandInServer.start();
        AccountManager2.getInstance().logout();
        habits.clearHabitCache();
    }

    @Test
    public void savesAndReturnsAUsersHabits() throws Exception {
        TestSupport.login("13800138000");
        habits.saveNameHabit("Li Lei", true);
        habits.saveMobileHabit("13800138000", true);
        habits.saveMobileHabit("13900139000", false);
        habits.saveQqHabit("10001", true);
        habits.saveFirstAddress(home);
        habits.saveSecondAddress(new UserAddressHabitDataItem("Office;2 Park Rd", 2, 116.41, 39.91, 2L));

        assertEquals("Li Lei", habits.getSelectedName());
        // getHabitNames(2) returns the mobiles in save order, and the mobile saved with true is
        // what getSecondSelected reports.
        assertEquals("13800138000", habits.getSecondSelected());
        assertEquals(Arrays.asList("13800138000", "13900139000"), habits.getHabitNames(2));
        assertEquals("10001", habits.getQqSelected());
        assertEquals("Home;1 Main St", habits.getFirstAddress().address);
        assertEquals("Office;2 Park Rd", habits.getSecondAddress().address);
        assertEquals("13800138000", habits.getUserAccount(RuntimeEnvironment.getApplication()));

        // The upload holds a single object here, carrying the current user's pt_token. The name
        // saved as selected appears with a #1 suffix, and both saved addresses are included.
        JSONArray upload = new JSONArray(habits.getUploadJsonString());
        assertEquals(1, upload.length());
        JSONObject habit = upload.getJSONObject(0);
        assertEquals(AccountManager2.getInstance().getCurrentUser().pt_token, habit.getString("token"));
        assertEquals("Li Lei#1", habit.getJSONArray("name_list").getString(0));
        assertEquals(2, habit.getJSONArray("address").length());
    }

    @Test
    public void eachUserSeesOnlyTheirOwnHabits() throws Exception {
        TestSupport.login("13800138000");
        habits.saveNameHabit("Li Lei", true);
        habits.saveFirstAddress(home);

        // Logging in as the second number shows an empty store; switching back shows the first
        // user's data untouched by the second user's save.
        TestSupport.login("13900139000");
        assertEquals("", habits.getSelectedName());
        assertNull(habits.getFirstAddress());
        habits.saveNameHabit("Han Meimei", true);

        TestSupport.login("13800138000");
        assertEquals("Li Lei", habits.getSelectedName());
        assertEquals("Home;1 Main St", habits.getFirstAddress().address);
    }

    @Test
    public void loggedOutAddressesAndCarsAreKeptUnderNotLogin() throws Exception {
        Vehicle car = new Vehicle();
        car.setCar_province("A");
        car.setCar_no("12345");
        car.setCity_name("Beijing");
        // Of the saves made while logged out, the name is not kept, since getSelectedName stays
        // empty, but the address and the vehicle are. The DAO then holds a row under not_login
        // with type 3.
        habits.saveNameHabit("Li Lei", true);
        habits.saveFirstAddress(home);
        habits.saveVehicle(car);
        assertEquals("", habits.getSelectedName());
        assertEquals("Home;1 Main St", habits.getFirstAddress().address);
        assertNotNull(Config.getDatabaseHelper().getUserHabitDao().load("not_login", 3));

        // After login, the user's own store shows none of the logged-out data, and logging out
        // again brings the not_login address and vehicle back.
        TestSupport.login("13800138000");
        assertNull(habits.getFirstAddress());
        assertTrue(habits.getVehicles().isEmpty());

        AccountManager2.getInstance().logout();
        assertEquals("Home;1 Main St", habits.getFirstAddress().address);
        assertEquals("12345", habits.getVehicles().get(0).getCar_no());
    }

    @Test
    public void listsKeepFiveEntriesWithoutRepeats() throws Exception {
        TestSupport.login("13800138000");
        habits.saveMobileHabit("13800000001", true);
        for (int i = 2; i <= 5; i++) {
            habits.saveMobileHabit("1380000000" + i, false);
        }
        // Re-saving an entry already in the list adds nothing, so the count stays at 5.
        habits.saveMobileHabit("13800000003", false);
        assertEquals(5, habits.getHabitNames(2).size());

        // A sixth distinct mobile drops the entry ending 02. The selected 01 stays first, the
        // re-saved 03 keeps its place, and 06 is appended.
        habits.saveMobileHabit("13800000006", false);
        assertEquals(Arrays.asList("13800000001", "13800000003", "13800000004", "13800000005",
                "13800000006"), habits.getHabitNames(2));
        assertEquals("13800000001", habits.getSecondSelected());
        habits.saveMobileHabit("13800000004", true);
        assertEquals("13800000004", habits.getSecondSelected());

        habits.addGameAccount("game-1");
        habits.addGameAccount("game-1");
        assertEquals(Arrays.asList("game-1"), habits.getGameAccounts());

        habits.saveFirstAddress(new UserAddressHabitDataItem("Home;3 New St", 1, 116.42, 39.92, 3L));
        // The second first-address save replaces the first one instead of adding one, so one
        // address habit remains and it is the last one saved.
        habits.saveFirstAddress(home);
        assertEquals(1, habits.getAddressHabits().size());
        assertEquals("Home;1 Main St", habits.getFirstAddress().address);
    }

    @Test
    public void withNoMobileTheAccountIsTheDevicesNumber() {
        Application app = RuntimeEnvironment.getApplication();
        // With nobody logged in and no mobile saved, getUserAccount returns the device's line-1
        // number. The read permission is granted first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number("13700137000");
        assertEquals("13700137000", habits.getUserAccount(app));
    }
}
