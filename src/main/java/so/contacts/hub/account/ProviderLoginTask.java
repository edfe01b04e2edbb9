/*
 * Second step of a provider login: reads the provider's user id and account name and posts them
 * synchronously to the account server. On success it records the login, saves the user built from
 * the raw reply and sends message 100. Failures set owner.errorCode (1004 refused, 1003 no answer)
 * before message 101.
 */
package so.contacts.hub.account;

import android.content.Context;

import java.io.IOException;

import so.contacts.hub.core.Config;
import so.contacts.hub.http.bean.BaseResponseData;
import so.contacts.hub.http.bean.LoginByAccountRequest;

/**
 * After the provider's own login: the account server makes the provider's account the app's
 * user.
 */
class ProviderLoginTask implements Runnable {

    private final Context context;
    final AccountManager2 owner;

    ProviderLoginTask(AccountManager2 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AccountProvider provider = owner.provider;
            String userId = provider.getUserId(false);
            AccountInfo info = provider.getAccountInfo();
            LoginByAccountRequest reqData = new LoginByAccountRequest(provider.getLoginType(), userId,
                    info == null ? null : info.getUsername());
            String loginRet = Config.getApiHttp().post(AccountManager2.ACCOUNT_URL, reqData.getData())
                    .execute().body();
            BaseResponseData resp = reqData.getObject(loginRet);
            if (resp != null && resp.isSuccess()) {
                // The login is recorded and the user saved before 100 is sent, so by the time the
                // handler runs the user is already stored.
                owner.onLoginSuccess(context);
                // Built from the raw reply text loginRet, not from the parsed resp.
                owner.generateUserInfoAndSaveUser(loginRet);
                owner.loginHandler.sendEmptyMessage(100);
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
