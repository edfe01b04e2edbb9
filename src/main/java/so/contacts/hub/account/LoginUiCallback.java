/*
 * Forwards login UI outcomes into the owner's handlers: success queues message 3 on workHandler,
 * failure posts 101 and cancel posts 104 to loginHandler.
 */
package so.contacts.hub.account;

import android.os.Message;

import so.contacts.hub.util.DebugLog;

/**
 * 登录UI的回调
 */
class LoginUiCallback implements LoginCallback {

    final AccountManager2 owner;

    LoginUiCallback(AccountManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        Message msg = owner.workHandler.obtainMessage(3, null);
        owner.workHandler.sendMessage(msg);
    }

    @Override
    public void onFail(int failReason) {
        DebugLog.logDebug("HubAccount", "showLoginUI->login fail: " + failReason);
        // failReason is only logged; LoginHandler's fail branch reports whatever owner.errorCode
        // holds instead.
        owner.loginHandler.sendEmptyMessage(101);
    }

    @Override
    public void onCancel() {
        DebugLog.logDebug("HubAccount", "showLoginUI->login canceled");
        owner.loginHandler.sendEmptyMessage(104);
    }

}
