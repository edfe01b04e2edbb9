/*
 * Logs in with a username and password: the owner encodes the password, one request sends it, and
 * the reply's login_code picks the result. Success runs the owner's login steps and posts 100 to
 * loginHandler. Each failure stores a code in owner.errorCode and posts 101.
 */
package so.contacts.hub.account;

import android.content.Context;

import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.LoginByPasswordRequest;
import so.contacts.hub.http.bean.LoginByPasswordResponse;

/**
 * 登录
 */
class LoginTask implements Runnable {

    private final String username;
    private final String password;
    private final Context context;
    final AccountManager2 owner;

    LoginTask(AccountManager2 owner, String username, String password, Context context) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // 创建请求数据
            LoginByPasswordRequest reqData = new LoginByPasswordRequest(username, owner.encodePassword(password));
            
            // 登录
            String loginRet = Config.getApiHttp()
                    .post("http://api.service.example/server/interface.s", reqData.getData())
                    .execute().body();
            // 获取登录响应结果
            LoginByPasswordResponse resp = reqData.getObject(loginRet);
            if (resp != null && resp.isSuccess()) {
                // 0000 - success
                if ("0000".equals(resp.login_code)) {
                    // Both owner steps return before 100 is posted, so the handler's success
                    // branch runs only after generateUserInfoAndSaveUser has finished.
                    owner.onLoginSuccess(context);
                    owner.generateUserInfoAndSaveUser(loginRet);
                    owner.loginHandler.sendEmptyMessage(100);
                } else if ("-100013".equals(resp.login_code)) {
                    owner.errorCode = 1005;
                    owner.loginHandler.sendEmptyMessage(101);
                } else if ("user_not_exists".equals(resp.login_code)) {
                    owner.errorCode = 1006;
                    owner.loginHandler.sendEmptyMessage(101);
                } else {
                    owner.errorCode = 1004;
                    owner.loginHandler.sendEmptyMessage(101);
                }
            } else {
                owner.errorCode = 1004;
                owner.loginHandler.sendEmptyMessage(101);
            }
        } catch (Exception e) {
            // Any exception, including one from encoding, sending or parsing, ends as 1003, so the
            // caller still gets a fail message.
            e.printStackTrace();
            owner.errorCode = 1003;
            owner.loginHandler.sendEmptyMessage(101);
        }
    }
}
