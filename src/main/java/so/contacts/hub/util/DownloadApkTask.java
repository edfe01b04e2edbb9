/*
 * Downloads an update package in the background behind a progress dialog, then installs it or
 * reports failure through UpdateManager. onPreExecute builds the dialog and keeps its progress
 * views. doInBackground runs downloadApk, which streams the URL into a temporary file and
 * publishes percentages to updateProgress. onPostExecute or onCancelled then hands the result code
 * to handleResult. The cancelled flag is shared: cancelTask sets it on the UI thread and the
 * download loop checks it after each chunk. In silent mode the user has no control that cancels
 * the dialog, and cancelling finishes every activity in ActivityStack.
 */
package so.contacts.hub.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import so.contacts.hub.R;

class DownloadApkTask
  extends AsyncTask
{
  final UpdateManager updateManager;
  private final Activity activity;
  private String apkPath;
  /**
   * Set by cancelTask; besides stopping the loop, it also stops handleResult from installing a
   * download that did finish.
   */
  private boolean cancelled = false;
  Dialog dialog = null;
  private final String downloadUrl;
  private final String fileName;
  private ProgressBar progressBar;
  private TextView progressText;
  private final boolean silent;

  DownloadApkTask(UpdateManager updateManager, Activity activity, boolean silent, String fileName, String downloadUrl)
  {
    this.updateManager = updateManager;
    this.activity = activity;
    this.silent = silent;
    this.fileName = fileName;
    this.downloadUrl = downloadUrl;
  }

  /**
   * Sets the flag the download loop polls, then cancels with interruption; from then on AsyncTask
   * delivers the result to onCancelled instead of onPostExecute.
   */
  void cancelTask()
  {
    this.cancelled = true;
    cancel(true);
    if (this.silent)
      ActivityStack.getInstance().finishAll();
  }

  private void deleteOldApks()
  {
    deleteFiles(new File(UpdateManager.downloadDir), ".apk");
  }

  /**
   * Shared end step for both completion paths. Result 1 renames the temporary file to the path
   * from getApkFilePath and installs it unless cancelled. Result 2 shows the download-failed
   * dialog. Result 0 or null only closes the dialog.
   */
  private void handleResult(Integer result)
  {
    // The dialog is null when onPreExecute skipped it, and it is only dismissed while its activity
    // is alive and it is still on screen.
    if ((this.dialog != null) && (!this.activity.isFinishing()) && (this.dialog.isShowing()))
      this.dialog.dismiss();
    if ((result != null) && (result.intValue() == 1))
    {
      File tempFile = new File(this.apkPath);
      String apkFilePath = this.updateManager.getApkFilePath(this.fileName);
      tempFile.renameTo(new File(apkFilePath));
      if (!this.cancelled)
        this.updateManager.installApk(this.activity, apkFilePath, this.silent);
    }
    else if ((result != null) && (result.intValue() == 2))
    {
      this.updateManager.showErrorDialog(this.activity, this.silent, R.string.update_download_failed);
    }
  }

  // 返回值：1 下载完成，0 已取消，2 下载出错
  protected Integer downloadApk(Object[] params)
  {
    InputStream input = null;
    FileOutputStream output = null;
    int result;
    try
    {
      // Old files are cleared before the temporary path is chosen and opened, so the file this run
      // writes is never among those removed.
      deleteOldApks();
      this.apkPath = this.updateManager.getTempFilePath(this.fileName);
      HttpURLConnection connection = (HttpURLConnection)new URL(this.downloadUrl).openConnection();
      connection.setConnectTimeout(5000);
      connection.connect();
      // The declared content length is the divisor for the progress percentage below.
      int contentLength = connection.getContentLength();
      input = connection.getInputStream();
      output = new FileOutputStream(this.apkPath);
      byte[] buffer = new byte[1024];
      int total = 0;
      result = 0;
      do
      {
        int read = input.read(buffer);
        total += read;
        // Example: 512000 bytes read of 1024000 gives (int)(0.5 * 100) = 50.
        publishProgress(new Integer[] { Integer.valueOf((int)((float)total / contentLength * 100.0F)) });
        // A read of zero or less is taken as end of stream and marks success; otherwise the loop
        // ends with result 0 only once cancelled is set.
        if (read <= 0)
        {
          result = 1;
          break;
        }
        output.write(buffer, 0, read);
      }
      while (!this.cancelled);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any exception from connecting, reading or writing gives result 2, which leads to the error
      // dialog.
      result = 2;
    }
    finally
    {
      // Streams are flushed and closed on every path, so the temporary file is complete before
      // handleResult renames it.
      try
      {
        if (output != null)
        {
          output.flush();
          output.close();
        }
        if (input != null)
          input.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return Integer.valueOf(result);
  }

  /**
   * Lists entries through ApkFileFilter, recurses into those that are directories and deletes the
   * rest. Directories themselves are left in place, and a null dir, or one whose listFiles returns
   * null, does nothing.
   */
  public void deleteFiles(File dir, String suffix)
  {
    if (dir != null)
    {
      File[] files = dir.listFiles(new ApkFileFilter(this, suffix));
      if (files != null)
      {
        for (int i = 0; i < files.length; i++)
        {
          if (files[i].isDirectory())
            deleteFiles(files[i], suffix);
          else
            files[i].delete();
        }
      }
    }
  }

  protected void handleCancel(Integer result)
  {
    handleResult(result);
  }

  protected void updateProgress(Integer[] values)
  {
    int percent = values[0].intValue();
    // progressBar stays null when onPreExecute built no dialog, so progress updates are then
    // ignored.
    if (this.progressBar == null)
      return;
    this.progressBar.setProgress(percent);
    this.progressText.setText(this.activity.getString(R.string.update_download_progress, new Object[] { Integer.valueOf(percent) }));
  }

  protected void handlePostResult(Integer result)
  {
    handleResult(result);
  }

  @Override
  protected Object doInBackground(Object[] params)
  {
    return downloadApk(params);
  }

  @Override
  protected void onCancelled(Object result)
  {
    handleCancel((Integer)result);
  }

  @Override
  protected void onPostExecute(Object result)
  {
    handlePostResult((Integer)result);
  }

  @Override
  protected void onPreExecute()
  {
    // No dialog is built for a finishing activity; the download still runs and handleResult copes
    // with the null dialog.
    if (!this.activity.isFinishing())
    {
      this.dialog = new Dialog(this.activity, R.style.dratavia_Dialog);
      View view = View.inflate(this.activity, R.layout.dratavia_version_update_download, null);
      ((TextView)view.findViewById(R.id.dratavia_title_tv)).setText(R.string.update_downloading);
      View cancelButton = view.findViewById(R.id.cancel_btn);
      cancelButton.setOnClickListener(new DownloadDialogClickListener(this));
      // In silent mode the button is hidden and, below, the dialog is made non-cancelable, leaving
      // the user no way to reach cancelTask.
      cancelButton.setVisibility(this.silent ? View.GONE : View.VISIBLE);
      this.progressBar = ((ProgressBar)view.findViewById(R.id.dratavia_update_progress));
      this.progressText = ((TextView)view.findViewById(R.id.dratavia_update_progress_txt));
      this.dialog.setContentView(view);
      if (this.silent)
      {
        this.dialog.setCancelable(false);
      }
      else
      {
        this.dialog.setCancelable(true);
        // A back-key cancel routes to cancelTask; touches outside are disabled below, so only the
        // back key or the button cancel.
        this.dialog.setOnCancelListener(new DownloadCancelListener(this));
      }
      this.dialog.setCanceledOnTouchOutside(false);
      this.dialog.show();
    }
  }

  @Override
  protected void onProgressUpdate(Object[] params)
  {
    updateProgress((Integer[])params);
  }
}
