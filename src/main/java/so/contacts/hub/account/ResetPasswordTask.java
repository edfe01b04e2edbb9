/*
 * Resets a password in one request, using a username, a new password and a verification code; the
 * owner encodes the password first. A "0000" reply posts 105. Every other result stores a code in
 * owner.errorCode and posts 106, so LoginHandler reports success or failure without touching
 * loggingIn.
 */
package so.contacts.hub.account;

import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.ResetPasswordRequest;
import so.contacts.hub.http.bean.ResetPasswordResponse;

/**
 * 找回密码
 */
class ResetPasswordTask implements Runnable {

    private final String username;
    private final String password;
    private final String code;
    final AccountManager2 owner;

    ResetPasswordTask(AccountManager2 owner, String username, String password, String code) {
        this.owner = owner;
        this.username = username;
        this.password = password;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            // 创建请求数据
            ResetPasswordRequest reqData = new ResetPasswordRequest(username, owner.encodePassword(password), code);
            // 重置密码
            String resetRet = Config.getApiHttp()
                    .post("http://api.service.example/server/interface.s", reqData.getData())
                    .execute().body();
            // 获取响应结果
            ResetPasswordResponse resp = reqData.getObject(resetRet);
            if (resp != null && resp.isSuccess()) {
                // 0000 - success
                if ("0000".equals(resp.code)) {
                    owner.loginHandler.sendEmptyMessage(105);
                } else if ("-100004".equals(resp.code)) {
                    owner.errorCode = 1004;
                    owner.loginHandler.sendEmptyMessage(106);
                } else if ("-100001".equals(resp.code) || "非鉴权用户".equals(resp.code)) {
                    owner.errorCode = 1006;
                    owner.loginHandler.sendEmptyMessage(106);
                } else {
                    owner.errorCode = 1002;
                    owner.loginHandler.sendEmptyMessage(106);
                }
            } else {
                owner.errorCode = 1002;
                owner.loginHandler.sendEmptyMessage(106);
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.errorCode = 1002;
            owner.loginHandler.sendEmptyMessage(106);
        }
    }
}
