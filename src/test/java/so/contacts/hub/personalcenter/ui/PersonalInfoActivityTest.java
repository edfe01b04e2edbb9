package so.contacts.hub.personalcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.personalcenter.bean.PersonalInfo;
import so.contacts.hub.ui.yellowpage.YellowPageLoginActivity;
import stubs.server.UploadHandler;
import stubs.server.BasicInfoHandler;

/**
 * The personal information screen, opened from the "my" page: area, gender and birthday picked
 * in its dialogs are kept and sent when it pauses; a gallery picture is cropped and uploaded as
 * the avatar; the password hint and the account button lead to the login screens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * Key under which BasicInfoHandler records uploads; the pause test reads the upload back with
     * the same token.
     */
    private static final String TOKEN = "pt-personal-test";

    @Before
    public void loggedIn() {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        PTUser user = new PTUser();
        user.pt_token = TOKEN;
        RelateUserResponse phone = new RelateUserResponse();
        // The password test expects show_phone to be this account name grouped 3-4-4, so changing
        // the type or the name breaks that test.
        phone.type = 1;
        phone.accName = "13912345678";
        user.relate_users = new ArrayList<RelateUserResponse>();
        user.relate_users.add(phone);
        AccountManager2.getInstance().saveUser(user);
    }

    /** Opens the screen the way the user does: the "my" tab, then its personal info button. */
    static Intent openFromMyPage() throws Exception {
        // launch returns the main activity, whose "my" tab holds the entry button.
        final Activity main = TestSupport.launch();
        main.findViewById(R.id.dratavia_main_tab_my).performClick();
        // The entry button is shown only after the tab switch takes effect, so the test polls for
        // it before clicking.
        TestSupport.waitFor("the personal info entry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.my_personal_info_btn).isShown();
            }
        });
        main.findViewById(R.id.my_personal_info_btn).performClick();
        // Nothing is started by the click; the intent is only queued on the application shadow,
        // and callers pass it to buildActivity.
        return nextStarted(PersonalInfoActivity.class);
    }

    /** The next screen of the class the app started, skipping others started before it. */
    static Intent nextStarted(Class<? extends Activity> screen) {
        Intent next;
        // Each call removes one intent from the application's queue, so intents for other classes
        // are dropped for good. If the queue runs dry, next is null and the assert below fails.
        // Every queued intent must name a component, since getComponent() is read without a null
        // check.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        return next;
    }

    /**
     * Reads a view's text, so the id must belong to a TextView or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedAreaGenderAndBirthdayAreKeptAndSent() throws Exception {
        // setup() runs create, start and resume, so the screen has already loaded the stored info
        // and location before the first assert.
        ActivityController<PersonalInfoActivity> controller = Robolectric.buildActivity(
                PersonalInfoActivity.class, openFromMyPage()).setup();
        PersonalInfoActivity activity = controller.get();
        assertEquals("Beijing  Beijing", text(activity, R.id.pcn_info_area_text));

        activity.findViewById(R.id.pcn_info_gender_row).performClick();
        // List position 1 is "Female", which is stored as gender 1 and sent as "1" further down.
        activity.genderDialog.getListView().performItemClick(null, 1, 1);
        assertEquals("Female", text(activity, R.id.pcn_info_gender_text));

        activity.findViewById(R.id.pcn_info_birth_row).performClick();
        // Month index 1 is February, and day index 30 asks for day 31. The expected text shows the
        // screen lowering that to the last day of February.
        activity.yearWheel.setCurrentItem(activity.yearWheel.getCurrentItem() - 11);
        activity.monthWheel.setCurrentItem(1);
        activity.dayWheel.setCurrentItem(30);
        activity.birthDialog.findViewById(R.id.dialog_ok).performClick();
        // Year index 0 stands for 100 years before currentYear, so index 100 would be currentYear
        // itself. February gets 29 days when the year divides by 4 but not 100, or divides by 400;
        // a year divisible by 100 but not 400 gets 28.
        int year = activity.currentYear - 100 + activity.yearWheel.getCurrentItem();
        String february = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? "29" : "28";
        assertEquals(year + "-2-" + february, text(activity, R.id.pcn_info_birth_text));

        activity.findViewById(R.id.pcn_info_area_row).performClick();
        // Changing the province must reload cities before indexOf runs; otherwise Shenzhen would
        // not be found in the list.
        activity.provinceWheel.setCurrentItem(activity.provinces.indexOf("Guangdong"));
        activity.cityWheel.setCurrentItem(activity.cities.indexOf("Shenzhen"));
        activity.areaDialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Guangdong  Shenzhen", text(activity, R.id.pcn_info_area_text));

        // Opened again, the dialog stands on the chosen area and confirming keeps it.
        activity.findViewById(R.id.pcn_info_area_row).performClick();
        activity.areaDialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Guangdong  Shenzhen", text(activity, R.id.pcn_info_area_text));

        // Pausing is what writes the picked values to the personal info store and sends them, so
        // both checks come after pause().
        controller.pause();
        PersonalInfo saved = Config.getDatabaseHelper().getPersonalInfoStore().getPersonalInfo();
        assertEquals("Guangdong  Shenzhen", saved.getAreaName());
        assertEquals(1, saved.getGender());
        assertEquals(year + "-2-" + february, saved.getBirthday());
        // The upload runs off the test thread, so the handler is polled until it holds a record
        // for the token.
        TestSupport.waitFor("the upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BasicInfoHandler.basicInfo(TOKEN) != null;
            }
        });
        Map<?, ?> sent = BasicInfoHandler.basicInfo(TOKEN);
        assertEquals("Guangdong  Shenzhen", sent.get("area"));
        assertEquals("1", sent.get("gender"));
        assertEquals(year + "-2-" + february, sent.get("birthday"));
    }

    @Test
    public void galleryPictureIsCroppedAndUploadedAsTheAvatar() throws Exception {
        final PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class,
                openFromMyPage()).setup().get();
        activity.findViewById(R.id.pcn_info_avatar).performClick();
        // Item 0 of the photo dialog is the gallery choice, which starts an ACTION_PICK for a
        // result.
        activity.photoDialog.getListView().performItemClick(null, 0, 0);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult matches the queued pick intent to its request code and delivers the picked
        // content URI to the screen's result handling.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(picked, crop.intent.getData());
        // No cropper runs here. The test writes a 40x40 JPEG at the EXTRA_OUTPUT path the crop
        // intent names, because the screen reads the cropped picture from there.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        // The output directory may not exist in the test file system, and FileOutputStream would
        // fail without it.
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        // The crop result carries no data, so the screen can only take the picture from the output
        // file written above.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        TestSupport.waitFor("the avatar upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.avatarUrl != null;
            }
        });
        // The storage key is the part of avatarUrl after the storage prefix; stored(key) shows the
        // bytes reached the stub storage under that key.
        String key = activity.avatarUrl.substring("http://img.photoservice.example/".length());
        assertTrue(activity.avatarUrl.startsWith("http://img.photoservice.example/"));
        assertNotNull(UploadHandler.stored(key));
        // pendingSave being true shows the new avatar still waits to be saved. The check on the
        // latest dialog confirms the progress dialog closed after the upload.
        assertTrue(activity.pendingSave);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordHintLeadsToSettingAPasswordAndAccountButtonToLogin() throws Exception {
        // passwordSet is static and outlives a test, so it is reset here; the screen must then
        // decide visibility from its own state.
        PersonalInfoActivity.passwordSet = false;
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class,
                openFromMyPage()).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pcn_password_entry).getVisibility());
        activity.findViewById(R.id.pcn_set_password_text).performClick();
        Intent setPassword = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginByCaptureActivity.class.getName(), setPassword.getComponent().getClassName());
        // show_type 1 and the grouped phone are what the capture login screen is given for setting
        // a password.
        assertEquals(1, setPassword.getIntExtra("show_type", 0));
        assertEquals("139 1234 5678", setPassword.getStringExtra("show_phone"));

        activity.findViewById(R.id.icon).performClick();
        IntentForResult account = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(YellowPageLoginActivity.class.getName(), account.intent.getComponent().getClassName());
        // The account icon starts the login screen for a result with request code 3.
        assertEquals(3, account.requestCode);
    }

    @Test
    public void passwordHintStaysHiddenOnceAPasswordIsSet() throws Exception {
        PersonalInfoActivity.passwordSet = false;
        // The preference is committed synchronously before the screen is built, so onCreate
        // already sees state 1 and hides the password entry.
        RuntimeEnvironment.getApplication().getSharedPreferences("person_setting",
                Context.MODE_MULTI_PROCESS).edit().putInt("has_set_password_state", 1).commit();
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class,
                openFromMyPage()).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.pcn_password_entry).getVisibility());
    }
}
