/*
 * Screen for logging in with an SMS captcha or, when show_type is 1, for verifying a phone by
 * captcha before SetPasswordActivity. requestCaptcha sends the code request with a CaptchaCallback
 * and starts the CountdownHandler. An SmsReceiver registered in onCreate fills the captcha field
 * from incoming messages. doLogin submits the phone and captcha through AccountManager2 with this
 * activity as the LoginCallback. The helper classes read and write this activity's package-private
 * fields getCodeButton, captchaInput, countdownSeconds, countdownHandler and senderNumber.
 */
package so.contacts.hub.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.util.NetworkUtil;

/**
 * 用户通过验证码登录的UI界面
 */
public class LoginByCaptureActivity extends BaseActivity implements View.OnClickListener,LoginCallback {

    // 获取验证码按钮,发送短信
    Button getCodeButton;
    // 输入手机号的EditText
    private EditText phoneInput;
    // 输入验证码的EditText
    EditText captchaInput;

    /**
     * Assigned in initViews in both modes. Its alpha and enabled state show whether a request is
     * in flight.
     */
    private Button submitButton;
    // 判断：是短信验证登录界面，还是设置密码界面
    private int showType;
    // 短信验证码发送倒计时
    int countdownSeconds = 60;

    /**
     * Created with the activity. onDestroy empties its queue and sets it to null, and
     * CaptchaCallback checks for that null before removing ticks.
     */
    Handler countdownHandler = new CountdownHandler(this);
    // 验证码所在的短信机的spNumber
    String senderNumber;

    private IntentFilter smsFilter;
    // 短信接受者
    private BroadcastReceiver smsReceiver;
    /**
     * doLogin saves the phone with spaces removed and the trimmed captcha so that onSuccess can
     * pass them on to SetPasswordActivity.
     */
    private String accountName;
    private String captcha;


    /**
     * 从短信中提取验证码
     */
    final String extractVerifyCode(String messageBody) {
        // Null or empty text, or text without a match, returns null.
        if (!TextUtils.isEmpty(messageBody)) {
            // 验证码是四位纯数字，且前后不紧接其他数字
            Matcher m = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)").matcher(messageBody);
            // Returns the first run of exactly four digits. For "code 1234, valid 5 min" it
            // returns 1234, while a run such as 12345 is skipped because the lookarounds reject
            // digits on either side.
            if (m.find()) {
                return m.group();
            }
        }
        return null;
    }


    /**
     * 注册短信接收广播
     */
    private void registerSmsReceiver() {
        // Registered in onCreate and unregistered in onDestroy. Delivery of SMS_RECEIVED also
        // requires the app to hold the RECEIVE_SMS permission.
        smsFilter = new IntentFilter();
        String sms_received_action = "android.provider.Telephony.SMS_RECEIVED";
        smsFilter.addAction(sms_received_action);
        smsReceiver = new SmsReceiver(this);
        registerReceiver(smsReceiver, smsFilter);
    }


    /**
     * 初始化界面元素
     */
    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.reg_phone_number);
        captchaInput = (EditText) findViewById(R.id.reg_input_pass);
        // In password-setting mode a show_phone extra fixes the phone field and moves focus to the
        // captcha field.
        if (showType == 1) {// 显示设置密码界面
            setTitle(R.string.account_set_password);
            findViewById(R.id.reg_swtich_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.third_party_logins).setVisibility(View.GONE);
            submitButton = (Button) findViewById(R.id.btn_register);
            submitButton.setText(R.string.account_next_step);
            String showPhone = getIntent().getStringExtra("show_phone");
            if (!TextUtils.isEmpty(showPhone)) {
                phoneInput.setText(showPhone);
                phoneInput.setEnabled(false);
                captchaInput.requestFocus();
            }
        } else {
            // 短信验证登录界面
            setTitle(R.string.account_login);
        }
        // Looked up again here so that both modes assign submitButton and attach the click
        // listener.
        submitButton = (Button) findViewById(R.id.btn_register);
        submitButton.setOnClickListener(this);

        findViewById(R.id.btn_password_login).setOnClickListener(this);
        // Each input's tag holds its clear button, which PhoneTextWatcher shows or hides as the
        // text becomes non-empty or empty. Only the phone field gets phone formatting.
        phoneInput.setTag(findViewById(R.id.reg_btn_delete1));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(phoneInput, true));
        captchaInput.setTag(findViewById(R.id.reg_btn_delete2));
        captchaInput.addTextChangedListener(new PhoneTextWatcher(captchaInput, false));
        findViewById(R.id.reg_btn_delete1).setOnClickListener(this);
        findViewById(R.id.reg_btn_delete2).setOnClickListener(this);
        getCodeButton = (Button) findViewById(R.id.btn_get_auth_code);
        getCodeButton.setOnClickListener(this);

    }


    /**
     * 登录
     */
    private void doLogin() {
        // Input is checked before the network, and each failed check ends in a toast while the
        // button stays enabled.
        if(checkLoginInput()){
            if(NetworkUtil.isNetworkAvailable(this)){
                showLoadingState();
                accountName = phoneInput.getText().toString();
                // Spaces are removed so the value sent matches the 11 characters that
                // checkLoginInput accepted.
                accountName = accountName.replace(" ", "");
                captcha = captchaInput.getText().toString().trim();

                // Mode 0 logs in directly. Mode 1 only verifies the captcha, and onSuccess then
                // opens SetPasswordActivity with the saved values.
                if (showType == 0) {
                    AccountManager2.getInstance().loginByCaptcha(LoginByCaptureActivity.this, accountName,
                            captcha, this);
                }else{
                    AccountManager2.getInstance().verifyCaptcha(LoginByCaptureActivity.this, accountName,
                             captchaInput.getText().toString().trim(), "200005", this);
                }
            }else{
                Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, R.string.account_input_error, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 获取短信验证码
     */
    private void requestCaptcha() {
        // Network is checked first, then the phone.
        if (NetworkUtil.isNetworkAvailable(this)) {
            if (checkPhoneInput()) {
                // The button is dimmed and the countdown starts at once, without waiting for the
                // callback. CaptchaCallback.onError undoes both if the request fails.
                getCodeButton.setEnabled(false);
                getCodeButton.getBackground().setAlpha(125);
                String type = showType == 0 ? "200001" : "200004";
                String userName = phoneInput.getText().toString().replace(" ", "");
                AccountManager2.getInstance().requestCaptcha(LoginByCaptureActivity.this, userName, type, new CaptchaCallback(this));
                countdownHandler.sendEmptyMessage(1);
            } else {
                Toast.makeText(this, R.string.account_should_input_phone, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkLoginInput() {
        String phoneNum = phoneInput.getText().toString().trim();
        String capture = captchaInput.getText().toString().trim();
        phoneNum = phoneNum.replace(" ", "");
        // Accepts a phone of exactly 11 characters after removing spaces and a non-empty captcha
        // shorter than 10 characters. Only lengths are tested.
        return !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(capture) && phoneNum.length() == 11 && capture.length() < 10;
    }

    private boolean checkPhoneInput(){
        String phoneNum = phoneInput.getText().toString().trim();
        phoneNum = phoneNum.replace(" ", "");
        // Same phone rule as checkLoginInput, without the captcha.
        return !TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11;
    }

    /**
     * Dims to alpha 125 and disables submit. hideLoadingState restores it and is called first in
     * each LoginCallback method.
     */
    private void showLoadingState() {
        showLoadingDialog();
        submitButton.getBackground().setAlpha(125);
        submitButton.setEnabled(false);
    }

    private void hideLoadingState() {
        dismissLoadingDialog();
        submitButton.getBackground().setAlpha(255);
        submitButton.setEnabled(true);
    }


    @Override
    public void onCancel() {
        hideLoadingState();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // setText("") triggers PhoneTextWatcher, which sets the button to GONE. The next line
            // then leaves it INVISIBLE.
            case R.id.reg_btn_delete1:
                phoneInput.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.reg_btn_delete2:
                captchaInput.setText("");
                v.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_register:
                doLogin();
                break;
            case R.id.btn_get_auth_code:
                requestCaptcha();
                break;
            // Finishing here means Back does not return to this screen.
            case R.id.btn_password_login:
                startActivity(new Intent(this, LoginByPasswordActivity.class));
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 复写activity声明周期，初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_password_fragment);
        // showType用来区分该 activity 是用于普通的短信验证登录，还是密码注册后的重设密码界面
        showType = getIntent().getIntExtra("show_type", 0);
        // showType must be read before initViews, which branches on it.
        initViews();
        registerSmsReceiver();
    }


    /**
     * 注销广播接收者
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued ticks are dropped and the handler is set to null so no tick updates the button
        // after destruction.
        unregisterReceiver(smsReceiver);
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @Override
    public void onFail(int status) {
        hideLoadingState();
        // Status 1001 is treated like success: the screen sets RESULT_OK and closes. The other
        // listed codes only show a toast, and unlisted codes show nothing.
        switch (status) {
            case 1001:
            {
                Toast.makeText(this, R.string.account_login_success, Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
                break;
            }
            case 1002:
                Toast.makeText(this, R.string.account_login_fail, Toast.LENGTH_SHORT).show();
                break;
            case 1003:
                Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
                break;
            case 1004:
                Toast.makeText(this, R.string.account_login_timeout, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess() {
        hideLoadingState();
        // Mode 0 returns RESULT_OK. Mode 1 opens SetPasswordActivity and sets no result. Both
        // paths finish this screen.
        if (showType == 0) {
            setResult(RESULT_OK);
        }else if (showType == 1) {
            Intent intent = new Intent();
            intent.setClass(LoginByCaptureActivity.this, SetPasswordActivity.class);
            intent.putExtra("accName", accountName);
            intent.putExtra("captchar", captcha);
            Intent fromIntent = getIntent();
            // auto_login is copied from the launching intent, defaulting to 0. It is 1 when this
            // screen was opened from the password screen's captcha button.
            if (fromIntent == null) {
                intent.putExtra("auto_login", 0);
            } else {
                intent.putExtra("auto_login", getIntent().getIntExtra("auto_login", 0));
            }
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showLoadingDialog() {
        // Skipped while finishing. mProgressDialog is inherited from BaseActivity, and its message
        // is set after showLoadingDialog(true).
        if (!isFinishing()) {
            showLoadingDialog(true);
            mProgressDialog.setMessage(getString(R.string.account_logining));
        }
    }
    
    
    
}
