/*
 * Drives the app's self-update. checkUpdate starts a VersionCheckThread whose request reports to a
 * MethodTraceListener, and the listener decides whether to show the update dialog. The dialog's
 * buttons then install an APK already in the download directory or start a download. One lazily
 * created instance holds the current request, so a check started while one is running ends at
 * once, and release cancels it and drops the instance. The last check time is kept in the
 * "c_setting" preferences and limits silent checks to once a day. Installation starts only when
 * the archive's package name and signatures match the installed app.
 */
package so.contacts.hub.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.util.Arrays;

import com.mdroid.core.util.AppInfo;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

public class UpdateManager {

    private static UpdateManager instance;
    /**
     * Assigned by VersionCheckThread once it builds the request. checkUpdate reads it to avoid
     * overlapping checks, and release cancels it.
     */
    ParserTask<UpdateInfo> request;
    
    private UpdateManager() {
        
    }
    
    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }
    
    /**
     * Silent check: CheckUpdateCallback shows the dialog only for a newer, different version under
     * the force or one-day rule.
     */
    public void checkUpdate(Activity activity) {
        checkUpdate(activity, new CheckUpdateCallback(this, activity));
    }
    
    /**
     * onMethodBegin is always sent first. If a request is still running, the call ends at once
     * with an argument-less onMethodEnd, which CheckUpdateCallback ignores and UpdateCallback
     * reports as a failed request.
     */
    public void checkUpdate(final Activity activity, final MethodTraceListener callback) {
        if (callback != null) {
            callback.onMethodBegin();
        }
        if (request != null && request.isRunning()) {
            if (callback != null) {
                callback.onMethodEnd();
            }
            return;
        }
        final VersionCheckThread thread = new VersionCheckThread(this, callback);
        thread.start();
    }
    
    /**
     * The outer callback gets onMethodBegin here, and its onMethodEnd comes later from
     * UpdateCallback once the result has been handled.
     */
    public void checkUpdateWithInstall(Activity activity, MethodTraceListener callback) {
        if (callback != null) {
            callback.onMethodBegin();
        }
        // 检测版本更新
        checkUpdate(activity, new UpdateCallback(this, activity, callback));
    }
    
    /**
     * Besides cancelling any request, clearing instance makes the next getInstance build a fresh
     * manager with no request.
     */
    public void release() {
        if (request != null) {
            request.cancel();
            request = null;
        }
        instance = null;
    }
    
    /**
     * commit writes the timestamp synchronously, so a later shouldCheckUpdate sees it.
     */
    void saveCheckTime(Context context) {
        final SharedPreferences sp = context.getSharedPreferences("c_setting", Context.MODE_PRIVATE);
        sp.edit().putLong("lastCheckUpdate", System.currentTimeMillis()).commit();
    }
    
    /**
     * The window is 1000 * 60 * 60 * 24 = 86,400,000 ms. With no stored value last is 0, so the
     * first check always passes.
     */
    boolean shouldCheckUpdate(Context context) {
        final SharedPreferences sp = context.getSharedPreferences("c_setting", Context.MODE_PRIVATE);
        long last = sp.getLong("lastCheckUpdate", 0);
        return (System.currentTimeMillis() - last) >= (1000 * 60 * 60 * 24);
    }
    
    /**
     * Returns the installed version from AppInfo. Both callbacks compare it for equality with the
     * server's version string.
     */
    String getChannel(Context context) {
        String channel = AppInfo.getVersion(context);
        return channel;
    }
    
    /**
     * Computed once when the class loads, from the external storage root.
     */
    final static String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/contactshub/download/";
    
    /**
     * Names the file as the package name, "_", the version and ".apk", so each version has its own
     * file. It also creates the download directory if missing.
     */
    String getApkFilePath(String versionName) {
        File file = ensureDirectory(downloadDir);
        file = new File(file, ContactsApp.getInstance().getPackageName() + "_" + versionName + ".apk");
        return file.getAbsolutePath();
    }
    
    /**
     * Same naming as getApkFilePath, with a ".tmp" extension instead.
     */
    String getTempFilePath(String versionName) {
        File file = ensureDirectory(downloadDir);
        file = new File(file, ContactsApp.getInstance().getPackageName() + "_" + versionName + ".tmp");
        return file.getAbsolutePath();
    }
    
    /**
     * Check if the directory exists, and create if not. 
     */
    private File ensureDirectory(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
    
    /**
     * For a forced update whose APK is already downloaded, the dialog is skipped and installation
     * starts directly. A forced dialog hides Cancel and blocks back and outside taps, so only
     * "update now" can close it.
     */
    void showUpdateDialog(final Activity activity, final UpdateInfo info) {
        final boolean forceUpdate = info.isForceUpdate();
        if (forceUpdate) {
            File file = new File(getApkFilePath(info.getVersion()));
            if (file.exists()) {
                installApk(activity, file.getAbsolutePath(), true);
                return;
            }
        }
        
        final CommonDialog dialog = CommonDialogFactory.getOkCancelCommonDialog(activity);
        dialog.getTitleTextView().setText(R.string.update_title);
        dialog.getMessageTextView().setText(info.getRemark());
        dialog.getCancelButton().setText(R.string.update_later);
        if (forceUpdate) {
            dialog.getCancelButton().setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCancelButtonClickListener(new DismissClickListener(this, dialog));
        }
        dialog.getOkButton().setText(R.string.update_now);
        dialog.setOkButtonClickListener(new InstallClickListener(this, dialog, info, activity, forceUpdate));
        dialog.show();
    }
    
    /**
     * Single-button error dialog. Passing forceUpdate as exitApp means a forced update that fails
     * closes the app instead of letting it run on the old version.
     */
    void showErrorDialog(Activity activity, final boolean forceUpdate, int errMsgId) {
        final CommonDialog dialog = CommonDialogFactory.getOkCancelCommonDialog(activity);
        dialog.getTitleTextView().setText(R.string.update_failed);
        dialog.getMessageTextView().setText(activity.getString(errMsgId));
        dialog.getCancelButton().setVisibility(View.GONE);
        dialog.getOkButton().setText(R.string.dialog_ok);
        dialog.setOkButtonClickListener(new ExitClickListener(this, dialog, forceUpdate));
        dialog.show();
    }

    /**
     * The APK is saved under external storage, so if the storage is not mounted the user gets the
     * error dialog instead of a download.
     */
    final void downloadApk(final Activity activity, final boolean forceUpdate, final String url, final String versionName) {
        final String sdState = Environment.getExternalStorageState();
        if (!sdState.equals(Environment.MEDIA_MOUNTED)) {
            showErrorDialog(activity, forceUpdate, R.string.update_no_sdcard);
            return;
        }
        final DownloadApkTask task = new DownloadApkTask(this, activity, forceUpdate, versionName, url);
        task.execute(url, AsyncTask.SERIAL_EXECUTOR);
    }
    
    /**
     * A new Handler is made for each call on the context's main looper. Sending message 0 makes it
     * show the toast on that thread.
     */
    void showToastOnMainThread(Context context, String message) {
        final ToastHandler handler = new ToastHandler(this, context.getMainLooper(), context, message);
        handler.sendEmptyMessage(0);
    }
    
    /**
     * A null path, a missing file or a failed signature check returns without any message.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the installer. For a forced update,
     * every activity is finished once the installer has been launched.
     */
    void installApk(Context context, String filePath, boolean forceUpdate) {
        if (filePath == null) {
            return;
        }
        final File file = new File(filePath);
        if (file.exists() && hasSameSignature(context, file.getAbsolutePath())){
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (forceUpdate) {
                ActivityStack.getInstance().finishAll();
            }
        }
    }
    
    /**
     * Returns false when the archive can't be parsed, carries no signatures, or names a different
     * package. Otherwise Arrays.equals compares the archive's and the installed app's signature
     * arrays element by element, in order.
     */
    private boolean hasSameSignature(Context context, String apkPath) {
        final PackageManager pm = context.getPackageManager();
        final PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            final PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    
}
