/*
 * Screen for logging in with a phone number and password. doLogin checks the input and the
 * network, dims the login button and calls AccountManager2.loginByPassword with this activity as
 * the LoginCallback, whose methods restore the button. Two buttons hand off to
 * LoginByCaptureActivity and finish this screen: one opens it in password-setting mode with
 * auto_login 1, the other in its default captcha-login mode.
 */
package so.contacts.hub.account.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.util.NetworkUtil;

public class LoginByPasswordActivity extends BaseActivity implements View.OnClickListener,LoginCallback {
    private EditText phoneInput;
    private EditText passwordInput;
    private Button loginButton;


    private void initViews() {
        setTitle(R.string.account_login);
        loginButton = (Button) findViewById(R.id.btn_register);
        loginButton.setOnClickListener(this);
        findViewById(R.id.btn_by_captchar).setOnClickListener(this);
        findViewById(R.id.btn_register_account).setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.reg_phone_number);
        passwordInput = (EditText) findViewById(R.id.reg_input_pass);

        // Tags hold the clear buttons that PhoneTextWatcher toggles. Only the phone field is
        // formatted.
        phoneInput.setTag(findViewById(R.id.reg_btn_delete1));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput, true));
        passwordInput.setTag(findViewById(R.id.reg_btn_delete2));
        passwordInput.addTextChangedListener(new PhoneTextWatcher(passwordInput, false));
        findViewById(R.id.reg_btn_delete1).setOnClickListener(this);
        findViewById(R.id.reg_btn_delete2).setOnClickListener(this);
    }


    private void doLogin() {
        if (checkInput()) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                showLoadingState();
                // Spaces are removed from the phone, but the password is sent untrimmed, the same
                // form checkInput measured.
                String accName = phoneInput.getText().toString().replace(" ", "");
                String password = passwordInput.getText().toString();
                AccountManager2.getInstance().loginByPassword(this, accName,password, this);
            } else {
                Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.account_input_error_and_retry, Toast.LENGTH_SHORT).show();
        }
    }


    private boolean checkInput() {
        String phone = phoneInput.getText().toString();
        String psw = passwordInput.getText().toString();
        phone = phone.replace(" ", "");
        // The phone must be 11 characters after removing spaces. The password must be 6 to 15
        // characters of any kind, so "abc12" fails and "abc123" passes.
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw) && phone.length() == 11 && psw.length() >= 6 && psw.length() <= 15;
    }


    /**
     * Dims to alpha 125 and disables the button while the request runs. hideLoadingState restores
     * alpha 255.
     */
    private void showLoadingState() {
        showLoadingDialog();
        loginButton.getBackground().setAlpha(125);
        loginButton.setEnabled(false);
    }

    private void hideLoadingState() {
        dismissLoadingDialog();
        loginButton.getBackground().setAlpha(255);
        loginButton.setEnabled(true);
    }


    @Override
    public void onCancel() {
        hideLoadingState();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_btn_delete1:
                // setText("") makes PhoneTextWatcher set the clear button to GONE. The next line
                // then leaves it INVISIBLE.
                phoneInput.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.reg_btn_delete2:
                passwordInput.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_register:
                doLogin();
                break;
            // show_type 1 gives captcha verification followed by SetPasswordActivity. auto_login 1
            // makes that screen log in with the new password once it is saved.
            case R.id.btn_by_captchar: {
                Intent intent = new Intent(this, LoginByCaptureActivity.class);
                intent.putExtra("show_type", 1);
                intent.putExtra("auto_login", 1);
                startActivity(intent);
                finish();
                break;
            }
            // With no extras, LoginByCaptureActivity opens in its default captcha-login mode,
            // show_type 0.
            case R.id.btn_register_account: {
                Intent intent = new Intent(this, LoginByCaptureActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_password_fragment2);
        initViews();
    }


    @Override
    public void onFail(int status) {
        hideLoadingState();
        // 1001 closes with RESULT_OK, like onSuccess. Other listed codes only show a toast, and
        // unlisted codes show nothing. These codes map to different messages than on the captcha
        // screen.
        switch (status) {
            case 1001:
            {
                Toast.makeText(this, R.string.account_login_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                break;
            }
            case 1003:
                Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                break;
            case 1004:
                Toast.makeText(this, R.string.account_login_failt_password_error, Toast.LENGTH_SHORT).show();
                break;
            case 1005:
                Toast.makeText(this, R.string.account_login_overstep_error, Toast.LENGTH_SHORT).show();
                break;
            case 1006:
                Toast.makeText(this, R.string.account_login_accexpired_error, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

    }

    @Override
    public void onSuccess() {
        // Returns RESULT_OK to the caller and closes.
        hideLoadingState();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            showLoadingDialog(true);
            mProgressDialog.setMessage(getString(R.string.account_logining));
        }
    }

}
