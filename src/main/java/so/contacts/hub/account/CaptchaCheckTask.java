/*
 * Blocks on a synchronous POST to the account server and reports back only as messages to the
 * owner's loginHandler. On failure it sets owner.errorCode before queuing message 103, so the
 * handler can read the code when it runs.
 */
package so.contacts.hub.account;

import java.io.IOException;

import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.CheckCaptchaRequest;
import so.contacts.hub.http.bean.CheckCaptchaResponse;

/**
 * Checks an SMS code without logging in: message 102 when it is right, 103 with errorCode 1002
 * (wrong code) or 1003 (no answer).
 */
class CaptchaCheckTask implements Runnable {

    private final String phone;
    private final String captcha;
    private final String type;
    final AccountManager2 owner;

    CaptchaCheckTask(AccountManager2 owner, String phone, String captcha, String type) {
        this.owner = owner;
        this.phone = phone;
        this.captcha = captcha;
        this.type = type;
    }

    @Override
    public void run() {
        CheckCaptchaRequest reqData = new CheckCaptchaRequest(phone, captcha, type);
        try {
            // execute() waits for the reply; body() is the reply text that reqData parses back.
            String checkRet = Config.getApiHttp().post(AccountManager2.ACCOUNT_URL, reqData.getData())
                    .execute().body();
            CheckCaptchaResponse resp = reqData.getObject(checkRet);
            if (resp != null && resp.isSuccess()) {
                owner.loginHandler.sendEmptyMessage(102);
            } else {
                // errorCode is a field on the owner, so it is written before the message is
                // queued.
                owner.errorCode = 1002;
                owner.loginHandler.sendEmptyMessage(103);
            }
        } catch (IOException e) {
            // Any IO failure maps to 1003, kept apart from the wrong-code 1002.
            owner.errorCode = 1003;
            owner.loginHandler.sendEmptyMessage(103);
        }
    }
}
