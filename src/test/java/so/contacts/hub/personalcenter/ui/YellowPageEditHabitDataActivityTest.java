/*
 * Tests the common-information editor, reached as a user would from the personal information
 * screen. It reuses PersonalInfoActivityTest.openFromMyPage and nextStarted, then types into
 * fields and feeds back place-search and vehicle results. Each test logs in with its own token, so
 * stub uploads do not mix. It also clears the habit cache, because UserHabitManager is a singleton
 * that keeps habits across tests. The info screen is paused and stopped while the editor runs and
 * resumed afterwards, so a test can check what it shows once the editor has saved.
 */
package so.contacts.hub.personalcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.trafficoffence.VehicleInfoSettingActivity;
import so.contacts.hub.ui.yellowpage.SearchPlaceActivity;

/**
 * The common-information editor, opened from the personal information screen: name, mobile, QQ,
 * addresses from the place search and the vehicle screen; saving keeps them and uploads them,
 * and the personal information screen then shows them masked.
 */
@RunWith(RobolectricTestRunner.class)
public class YellowPageEditHabitDataActivityTest {

    /**
     * Kept open so the first test can start and resume the info screen after the editor finishes.
     */
    private ActivityController<PersonalInfoActivity> info;
    private YellowPageEditHabitDataActivity editor;

    /** Logs a user with the token in, with no habits yet, and opens the editor. */
    private void openEditor(String token) throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // Without this, habits saved by an earlier test would already be present and the empty
        // entry would not be offered.
        UserHabitManager.getInstance().clearHabitCache();
        PTUser user = new PTUser();
        user.pt_token = token;
        RelateUserResponse phone = new RelateUserResponse();
        phone.type = 1;
        phone.accName = "13700000000";
        user.relate_users = new ArrayList<RelateUserResponse>();
        user.relate_users.add(phone);
        AccountManager2.getInstance().saveUser(user);
        info = Robolectric.buildActivity(PersonalInfoActivity.class,
                PersonalInfoActivityTest.openFromMyPage()).setup();
        // The empty entry is the editor's way in when the user has no common information yet.
        info.get().findViewById(R.id.pcn_info_empty_entry).performClick();
        Intent edit = PersonalInfoActivityTest.nextStarted(YellowPageEditHabitDataActivity.class);
        // Pausing and stopping the info screen mirrors it going to the background, so resuming it
        // later makes it reload what the editor saved.
        info.pause().stop();
        editor = Robolectric.buildActivity(YellowPageEditHabitDataActivity.class, edit).setup().get();
    }

    /**
     * Clicks an address view and checks that the place search started with functionType 5 and the
     * expected request code. It then answers with the title, street and coordinates a search would
     * return; only the title and latitude vary per call.
     */
    private void pickPlace(int viewId, int requestCode, String title, double lat) {
        editor.findViewById(viewId).performClick();
        IntentForResult search = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SearchPlaceActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(5, search.intent.getIntExtra("functionType", 0));
        assertEquals(requestCode, search.requestCode);
        Intent place = new Intent().putExtra("title", title).putExtra("addr", "Some street")
                .putExtra("lat", lat).putExtra("lng", 116.40);
        shadowOf(editor).receiveResult(search.intent, Activity.RESULT_OK, place);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editedInformationIsKeptUploadedAndShownMasked() throws Exception {
        openEditor("pt-habit-test");
        ((EditText) editor.findViewById(2131428016)).setText("Li3 Lei!");
        // The digit and the punctuation are gone on reading back, so the name field strips any
        // characters other than letters and spaces as they are typed.
        assertEquals("Li Lei", text(editor, 2131428016));
        ((EditText) editor.findViewById(2131428018)).setText("13912345678");
        ((EditText) editor.findViewById(2131428020)).setText("12345678");

        // Request code 1 fills the home address, shown with a "Home: " prefix.
        pickPlace(2131428021, 1, "Home Tower", 39.91);
        assertEquals("Home: Home Tower", text(editor, 2131428021));
        // Request code 3 adds one row to the other-address list and leaves the home text
        // untouched.
        pickPlace(2131428026, 3, "City Gym", 39.95);
        assertEquals(1, ((LinearLayout) editor.findViewById(2131428025)).getChildCount());
        assertEquals("Home: Home Tower", text(editor, 2131428021));
        // The picked home address reaches the habit manager at once, before the save button is
        // pressed.
        assertNotNull(UserHabitManager.getInstance().getFirstAddress());

        // The vehicle entry starts the vehicle screen with entry_type 1 for request code 4; no
        // result is sent back.
        editor.findViewById(2131428028).performClick();
        IntentForResult vehicle = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(VehicleInfoSettingActivity.class.getName(), vehicle.intent.getComponent().getClassName());
        assertEquals(1, vehicle.intent.getIntExtra("entry_type", 0));
        assertEquals(4, vehicle.requestCode);

        // Saving uploads the habits and finishes the editor once the upload is done, so the test
        // polls isFinishing.
        editor.findViewById(2131428201).performClick();
        TestSupport.waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        assertEquals("Li Lei", UserHabitManager.getInstance().getSelectedName());

        // Resuming reloads the info screen. The views named phone and idcard hold the masked name
        // and mobile: the name keeps its first letter, the mobile its first 3 and last 4 digits,
        // and QQ its first 3 and last 1.
        PersonalInfoActivity shown = info.start().resume().get();
        assertEquals("L*****", text(shown, R.id.pcn_info_phone_text));
        assertEquals("139****5678", text(shown, R.id.pcn_info_idcard_text));
        assertEquals("123****8", text(shown, R.id.pcn_info_qq_text));
        assertEquals("Home: Home Tower", text(shown, R.id.pcn_info_home_address_text));
    }

    @Test
    public void deletedHomeAddressIsForgotten() throws Exception {
        openEditor("pt-habit-delete");
        pickPlace(2131428021, 1, "Home Tower", 39.91);
        // Deleting asks for confirmation; only after OK is the address dropped from the habit
        // manager and its text cleared.
        editor.findViewById(2131428022).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertNull(UserHabitManager.getInstance().getFirstAddress());
        assertEquals("", text(editor, 2131428021));
    }

    @Test
    public void oneLetterNameAndBadMobileAreRefused() throws Exception {
        openEditor("pt-habit-refused");
        ((EditText) editor.findViewById(2131428016)).setText("L");
        // A one-letter name is refused with a toast and nothing is saved.
        editor.findViewById(2131428201).performClick();
        assertEquals("A name needs at least two letters", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(2131428016)).setText("Li Lei");
        ((EditText) editor.findViewById(2131428018)).setText("12345");
        // A five-digit mobile is refused in the same way, so the selected name stays empty and the
        // editor stays open.
        editor.findViewById(2131428201).performClick();
        assertEquals("Enter a valid mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserHabitManager.getInstance().getSelectedName());
        assertFalse(editor.isFinishing());
    }
}
