package so.contacts.hub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;

/**
 * At start the launcher asks the update server for a newer version: it is offered at most once a
 * day, a forced one every time and without "later"; the package is downloaded to external
 * storage and installed only when it is signed as the running app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // 0.9 is older than the offered 1.0 and no last check time is stored, so the dialog shows.
        installedVersion("0.9");
        Activity launcher = launch();
        final Dialog dialog = waitForDialog();
        assertEquals("Faster search, and coupons on the home screen.", text(dialog, R.id.dialog_message));
        // An optional update keeps its cancel button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_cancel).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dialog.findViewById(R.id.dialog_ok).performClick();
        // The file name joins the package name and the new version: a package p gives p_1.0.apk in
        // downloadDir.
        final File apk = new File(UpdateManager.downloadDir, launcher.getPackageName() + "_1.0.apk");
        TestSupport.waitFor("the downloaded package", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apk.exists();
            }
        });
        assertTrue(new Scanner(apk).nextLine().startsWith("Stand-in for the app package of version 1.0"));
        // Not signed as the running app: the installer is not started.
        for (Intent started = shadowOf(launcher).getNextStartedActivity(); started != null;
                started = shadowOf(launcher).getNextStartedActivity()) {
            // Every started intent is drained, and none of them may be a VIEW intent.
            assertFalse(started.toString(), Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void optionalUpdateIsOfferedOnceADay() throws Exception {
        installedVersion("0.9");
        // The last check was one hour ago, which is less than a day, so the optional update is not
        // offered again.
        RuntimeEnvironment.getApplication().getSharedPreferences("c_setting", Context.MODE_PRIVATE).edit()
                .putLong("lastCheckUpdate", System.currentTimeMillis() - 60 * 60 * 1000).commit();
        launch();
        // Waits for the check to end first, so the missing dialog is not just a check that is
        // still running.
        waitForCheck();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateCannotBeDeclinedAndClosesTheAppWhenItFails() throws Exception {
        // 0.4 gets a forced update, which is offered even though the last check was just now.
        installedVersion("0.4");
        RuntimeEnvironment.getApplication().getSharedPreferences("c_setting", Context.MODE_PRIVATE).edit()
                .putLong("lastCheckUpdate", System.currentTimeMillis()).commit();
        Activity launcher = launch();
        Dialog dialog = waitForDialog();
        // A forced update hides its cancel button.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_cancel).getVisibility());

        // With storage unmounted, tapping OK shows an error dialog straight away instead of
        // downloading.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        dialog.findViewById(R.id.dialog_ok).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("No storage card: the update can't be downloaded.", text(error, R.id.dialog_message));
        error.findViewById(R.id.dialog_ok).performClick();
        // Dismissing that error during a forced update finishes the launcher.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void checkByTheUserTellsWhenTheAppIsCurrent() throws Exception {
        // installedVersion is not called here, so the package keeps its own version name, which
        // the check finds current.
        Activity launcher = launch();
        // A check the user asks for reports a current app with a toast, and it shows no dialog.
        UpdateManager.getInstance().checkUpdateWithInstall(launcher, null);
        TestSupport.waitFor("the answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "You have the latest version.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static void installedVersion(String version) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets versionName on the package info the shadow package manager returns for this
        // package, which is where the running app's version is read from.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    private static Activity launch() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        return TestSupport.launch();
    }

    private static Dialog waitForDialog() throws Exception {
        TestSupport.waitFor("the update dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The latest dialog may be a different one or not yet shown, so only a showing
                // dialog with this title counts.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_title) != null
                        && "New version available".equals(text(dialog, R.id.dialog_title));
            }
        });
        // Reads the latest dialog again, which is the one the wait matched as long as no other
        // dialog was shown in between.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the check has ended. */
    private static void waitForCheck() throws Exception {
        TestSupport.waitFor("the version check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // request stays null until the check starts, so a request that exists and is not
                // running means the check is over.
                return UpdateManager.getInstance().request != null && !UpdateManager.getInstance().request.isRunning();
            }
        });
    }

    static String text(Dialog dialog, int id) {
        // The id must name a TextView inside that dialog, or the cast fails.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
