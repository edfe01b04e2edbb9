/*
 * Screen that sets a new password for an account whose captcha was verified, with accName and
 * captchar taken from the launching intent. doSubmit validates both inputs, stores the confirmed
 * value in password and calls AccountManager2.setPassword with this activity as the LoginCallback.
 * On success it records has_set_password_state. When auto_login is 1, it then logs in with the new
 * password through PasswordSetCallback, which closes the screen.
 */
package so.contacts.hub.account.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

/**
 * 设置密码界面
 */
public class SetPasswordActivity extends BaseActivity implements View.OnClickListener, LoginCallback {
    private EditText passwordInput;
    private EditText confirmInput;
    private Button submitButton;
    private String accountName;
    private String captchar;
    /**
     * Set as a side effect of checkPasswordsMatch. doSubmit and onSuccess read it, so the match
     * check must run before either uses it.
     */
    private String password;
    /**
     * Set in onSuccess when the follow-up login starts. It keeps onSuccess from finishing the
     * screen before PasswordSetCallback does.
     */
    private boolean autoLogin;


    /**
     * 用于读取intent中的内容
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent, both values stay null and are passed to setPassword as they are.
        if (intent != null) {
            accountName = intent.getStringExtra("accName");
            captchar = intent.getStringExtra("captchar");
        }
    }

    private void initViews() {
        setTitle(R.string.account_set_password);
        submitButton = (Button) findViewById(R.id.btn_register);
        submitButton.setOnClickListener(this);

        passwordInput = (EditText) findViewById(R.id.reg_input_pass_top);
        confirmInput = (EditText) findViewById(R.id.reg_input_pass);

        // Tags hold the clear buttons, but no PhoneTextWatcher is attached here, so the buttons do
        // not change visibility as text is typed.
        passwordInput.setTag(findViewById(R.id.reg_btn_delete1_top));
        confirmInput.setTag(findViewById(R.id.reg_btn_delete2));
        findViewById(R.id.reg_btn_delete2).setOnClickListener(this);
        findViewById(R.id.reg_btn_delete1_top).setOnClickListener(this);
    }


    /**
     * 设置密码
     */
    private void doSubmit() {
        // The checks run in order: the confirm field's pattern, then equality with the top field,
        // which also sets password, then password's pattern. Each failure shows its own toast.
        String firstPsw = confirmInput.getText().toString();
        if (isValidPassword(firstPsw)) {
            if (checkPasswordsMatch()) {
                if(isValidPassword(password)){
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        showLoadingState();
                        AccountManager2.getInstance().setPassword(this, accountName, captchar, password, this);
                    } else {
                        Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, R.string.account_invalid_chars_in_password, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.account_two_password_should_match, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.account_invalid_chars_in_password, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkPasswordsMatch() {
        String pass1 = passwordInput.getText().toString();
        password = confirmInput.getText().toString();

        // Both values must be non-empty and exactly equal, including case.
        return !TextUtils.isEmpty(pass1) && !TextUtils.isEmpty(password) && pass1.equals(password);
    }

    private void showLoadingState() {
        showLoadingDialog();
        submitButton.getBackground().setAlpha(125);
        submitButton.setEnabled(false);
    }

    /**
     * Package-private so that PasswordSetCallback.onFail can restore the button.
     */
    final void hideLoadingState() {
        dismissLoadingDialog();
        submitButton.getBackground().setAlpha(255);
        submitButton.setEnabled(true);
    }


    /**
     * 对用户输入的密码进行有效性检测
     * 不大于15且不小于6位的大小写字母与数字的组合
     */
    public boolean isValidPassword(String password) {
        // matches must fit the whole string, so "abc123" passes while "abc 123" or a 16-character
        // value fails. A null or empty value is rejected first.
        return !TextUtils.isEmpty(password) && password.matches("[a-zA-Z0-9]{6,15}");
    }


    @Override
    public void onCancel() {
        hideLoadingState();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_btn_delete1_top:
                passwordInput.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.reg_btn_delete2:
                confirmInput.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_register:
                doSubmit();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_password_fragment);
        // Extras are read first so accountName and captchar are set before any submit.
        readIntentExtras();
        initViews();
    }


    /**
     * 设置密码失败
     * 1003:网络断开
     */
    @Override
    public void onFail(int status) {
        hideLoadingState();
        // 1001 finishes with RESULT_OK, the same convention the login screens use.
        switch (status) {
            case 1001: {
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
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        // Both paths record has_set_password_state. commit writes synchronously to
        // person_setting, which is opened with MODE_MULTI_PROCESS.
        SharedPreferences preferences = getSharedPreferences("person_setting", Context.MODE_MULTI_PROCESS);
        Editor editor = preferences.edit();
        editor.putInt("has_set_password_state", 1);
        editor.commit();
        // auto_login 1 reaches here from LoginByPasswordActivity through LoginByCaptureActivity.
        // The loading dialog stays up during the login.
        if (getIntent() != null && getIntent().getIntExtra("auto_login", 0) == 1) {
            autoLogin = true;
            AccountManager2.getInstance().loginByPassword(this, accountName, password, new PasswordSetCallback(this));
        }
        // Without auto login, no further callback follows, so the loading state is cleared and the
        // screen closes here.
        if(!autoLogin){
            hideLoadingState();
            Toast.makeText(this, R.string.account_set_password_ok, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            showLoadingDialog(true);
            mProgressDialog.setMessage(getString(R.string.account_setpassword_logininng));
        }
    }
}
