/*
 * Checks a phone number and captcha against the server in one blocking request and reports the
 * result to the owning AccountManager2. A success reply with registerStatus 0 completes the login
 * through the owner and posts message 100. Every other outcome stores a code in owner.errorCode
 * and posts 101, which LoginHandler reads on its looper and then resets.
 */
package so.contacts.hub.account;

import android.content.Context;

import java.io.IOException;

import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.CheckCaptchaRequest;
import so.contacts.hub.http.bean.CheckCaptchaResponse;
import so.contacts.hub.util.CommonUtils;

/**
 * 登录-验证码验证
 */
class CaptchaVerifyTask implements Runnable {

    private final String phone;
    private final String captcha;
    private final Context context;
    final AccountManager2 owner;

    CaptchaVerifyTask(AccountManager2 owner, String phone, String captcha, Context context) {
        this.owner = owner;
        this.phone = phone;
        this.captcha = captcha;
        this.context = context;
    }

    @Override
    public void run() {
        CheckCaptchaRequest reqData = new CheckCaptchaRequest(CommonUtils.formatPhoneNumber(phone), captcha);
        try {
            String checkRet = Config.getApiHttp()
                    .post("http://api.service.example/server/interface.s", reqData.getData())
                    .execute().body();
            CheckCaptchaResponse resp = reqData.getObject(checkRet);
            if (resp != null && resp.isSuccess()) {
                // A success reply is not enough on its own: a non-zero registerStatus ends as
                // failure 1002, not as a login.
                if (resp.registerStatus == 0) {
                    owner.onLoginSuccess(context);
                    owner.generateUserInfoAndSaveUser(checkRet);
                    owner.loginHandler.sendEmptyMessage(100);
                } else {
                    // errorCode is written before the message is sent, so the handler's fail
                    // branch passes this value to the callback.
                    owner.errorCode = 1002;
                    owner.loginHandler.sendEmptyMessage(101);
                }
            } else {
                owner.errorCode = 1004;
                owner.loginHandler.sendEmptyMessage(101);
            }

        } catch (IOException e) {
            e.printStackTrace();
            owner.errorCode = 1003;
            owner.loginHandler.sendEmptyMessage(101);
        }
    }
}
