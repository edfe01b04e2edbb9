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
  private boolean cancelled = false;
  Dialog dialog = null;
  private final String downloadUrl;
  private final String fileName;
  private ProgressBar progressBar;
  private TextView progressText;
  private final boolean silent;

  DownloadApkTask(UpdateManager paramUpdateManager, Activity paramActivity, boolean paramBoolean, String paramString1, String paramString2)
  {
    this.updateManager = paramUpdateManager;
    this.activity = paramActivity;
    this.silent = paramBoolean;
    this.fileName = paramString1;
    this.downloadUrl = paramString2;
  }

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

  private void handleResult(Integer paramInteger)
  {
    if ((this.dialog != null) && (!this.activity.isFinishing()) && (this.dialog.isShowing()))
      this.dialog.dismiss();
    if ((paramInteger != null) && (paramInteger.intValue() == 1))
    {
      File localFile = new File(this.apkPath);
      String str = this.updateManager.getApkFilePath(this.fileName);
      localFile.renameTo(new File(str));
      if (!this.cancelled)
        this.updateManager.installApk(this.activity, str, this.silent);
    }
    else if ((paramInteger != null) && (paramInteger.intValue() == 2))
    {
      this.updateManager.showErrorDialog(this.activity, this.silent, R.string.update_download_failed);
    }
  }

  // 返回值：1 下载完成，0 已取消，2 下载出错
  protected Integer downloadApk(Object[] paramArrayOfObject)
  {
    InputStream localInputStream = null;
    FileOutputStream localFileOutputStream = null;
    int result;
    try
    {
      deleteOldApks();
      this.apkPath = this.updateManager.getTempFilePath(this.fileName);
      HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(this.downloadUrl).openConnection();
      localHttpURLConnection.setConnectTimeout(5000);
      localHttpURLConnection.connect();
      int contentLength = localHttpURLConnection.getContentLength();
      localInputStream = localHttpURLConnection.getInputStream();
      localFileOutputStream = new FileOutputStream(this.apkPath);
      byte[] buffer = new byte[1024];
      int total = 0;
      result = 0;
      do
      {
        int read = localInputStream.read(buffer);
        total += read;
        publishProgress(new Integer[] { Integer.valueOf((int)((float)total / contentLength * 100.0F)) });
        if (read <= 0)
        {
          result = 1;
          break;
        }
        localFileOutputStream.write(buffer, 0, read);
      }
      while (!this.cancelled);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      result = 2;
    }
    finally
    {
      try
      {
        if (localFileOutputStream != null)
        {
          localFileOutputStream.flush();
          localFileOutputStream.close();
        }
        if (localInputStream != null)
          localInputStream.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    return Integer.valueOf(result);
  }

  public void deleteFiles(File paramFile, String paramString)
  {
    if (paramFile != null)
    {
      File[] arrayOfFile = paramFile.listFiles(new ApkFileFilter(this, paramString));
      if (arrayOfFile != null)
      {
        for (int i = 0; i < arrayOfFile.length; i++)
        {
          if (arrayOfFile[i].isDirectory())
            deleteFiles(arrayOfFile[i], paramString);
          else
            arrayOfFile[i].delete();
        }
      }
    }
  }

  protected void handleCancel(Integer paramInteger)
  {
    handleResult(paramInteger);
  }

  protected void updateProgress(Integer[] paramArrayOfInteger)
  {
    int i = paramArrayOfInteger[0].intValue();
    if (this.progressBar == null)
      return;
    this.progressBar.setProgress(i);
    this.progressText.setText(this.activity.getString(R.string.update_download_progress, new Object[] { Integer.valueOf(i) }));
  }

  protected void handlePostResult(Integer paramInteger)
  {
    handleResult(paramInteger);
  }

  @Override
  protected Object doInBackground(Object[] paramArrayOfObject)
  {
    return downloadApk(paramArrayOfObject);
  }

  @Override
  protected void onCancelled(Object paramObject)
  {
    handleCancel((Integer)paramObject);
  }

  @Override
  protected void onPostExecute(Object paramObject)
  {
    handlePostResult((Integer)paramObject);
  }

  @Override
  protected void onPreExecute()
  {
    if (!this.activity.isFinishing())
    {
      this.dialog = new Dialog(this.activity, R.style.dratavia_Dialog);
      View localView = View.inflate(this.activity, R.layout.dratavia_version_update_download, null);
      ((TextView)localView.findViewById(R.id.dratavia_title_tv)).setText(R.string.update_downloading);
      View localView2 = localView.findViewById(R.id.cancel_btn);
      localView2.setOnClickListener(new DownloadDialogClickListener(this));
      localView2.setVisibility(this.silent ? View.GONE : View.VISIBLE);
      this.progressBar = ((ProgressBar)localView.findViewById(R.id.dratavia_update_progress));
      this.progressText = ((TextView)localView.findViewById(R.id.dratavia_update_progress_txt));
      this.dialog.setContentView(localView);
      if (this.silent)
      {
        this.dialog.setCancelable(false);
      }
      else
      {
        this.dialog.setCancelable(true);
        this.dialog.setOnCancelListener(new DownloadCancelListener(this));
      }
      this.dialog.setCanceledOnTouchOutside(false);
      this.dialog.show();
    }
  }

  @Override
  protected void onProgressUpdate(Object[] paramArrayOfObject)
  {
    updateProgress((Integer[])paramArrayOfObject);
  }
}
