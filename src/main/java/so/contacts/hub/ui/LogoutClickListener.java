/*
 * Dialog-button handler that dismisses the activity's commonDialog, sets it to null, and runs the
 * logout through LogoutTask on a new thread instead of the main thread.
 */
package so.contacts.hub.ui;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final BaseActivity activity;

    LogoutClickListener(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.commonDialog.dismiss();
        activity.commonDialog = null;
        new Thread(new LogoutTask(this)).start();
    }
}
