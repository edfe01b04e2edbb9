/*
 * Tapping the phone row starts LoginByCaptureActivity for a result; tapping the other row asks
 * AccountManager2 to log in, with this screen as the callback. The status rows are refreshed from
 * AccountManager2 on every resume and after a callback success. Either route marks the screen's
 * result as RESULT_OK, so the caller can tell that a login happened.
 */
package so.contacts.hub.ui.yellowpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.ui.BaseActivity;

/**
 * The ways to log in: the phone number (SMS code or password) and the device's sign-in account.
 * Each row shows whether the app's user is logged in that way; a login returns RESULT_OK.
 */
public class YellowPageLoginActivity extends BaseActivity implements View.OnClickListener, LoginCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratavia_yellow_page_login_activity);
        setTitle(R.string.account_login);
        findViewById(R.id.login_phone).setOnClickListener(this);
        findViewById(R.id.login_cool_cloud).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up a login finished in LoginByCaptureActivity, because that
        // screen's return passes through onResume.
        showStatus();
    }

    /**
     * Reads relate users 1 and 2 from the AccountManager2 singleton. A non-null user shows the
     * logged-in text on the matching row.
     */
    private void showStatus() {
        AccountManager2 account = AccountManager2.getInstance();
        ((TextView) findViewById(R.id.login_phone_status)).setText(account.getRelateUser(1) != null
                ? R.string.my_logged_in : R.string.my_not_logged_in);
        ((TextView) findViewById(R.id.login_cool_cloud_status)).setText(account.getRelateUser(2) != null
                ? R.string.my_logged_in : R.string.my_not_logged_in);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_phone) {
            startActivityForResult(new Intent(this, LoginByCaptureActivity.class), 1);
        } else {
            AccountManager2.getInstance().loginByAccount(this, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is passed up. A cancelled phone login leaves this screen's
        // result unchanged, so an earlier success still stands.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onSuccess() {
        setResult(RESULT_OK);
        showStatus();
    }

    @Override
    public void onFail(int failReason) {
        Toast.makeText(this, R.string.account_login_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * A cancelled account login shows no message and leaves both status rows as they were.
     */
    @Override
    public void onCancel() {
    }
}
