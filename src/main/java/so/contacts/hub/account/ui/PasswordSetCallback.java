/*
 * Handles the automatic password login that SetPasswordActivity starts after saving a new
 * password. Failure restores the submit button and success leaves it as is, but both show a toast
 * and close the activity.
 */
package so.contacts.hub.account.ui;

import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.account.LoginCallback;

class PasswordSetCallback implements LoginCallback {
    final SetPasswordActivity activity;

    PasswordSetCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFail(int status) {
        activity.hideLoadingState();
        Toast.makeText(activity, R.string.account_set_password_fail, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, R.string.account_set_password_login_ok, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
