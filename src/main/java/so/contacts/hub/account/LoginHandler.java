/*
 * Delivers login and password-reset results to owner.loginCallback on the looper passed in, so
 * callbacks run there and not on the task threads that post the messages. Tasks set
 * owner.errorCode before posting a failure code. The failure branches hand that value to the
 * callback and then reset it to -1. Codes 100, 101 and 104 also clear owner.loggingIn, while 102,
 * 103, 105 and 106 only notify.
 */
package so.contacts.hub.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DebugLog;

/**
 * 登录handler
 */
class LoginHandler extends Handler {

    final AccountManager2 owner;

    LoginHandler(AccountManager2 owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100: // 登录成功
            AnalyticsUtil.onEvent(ContactsApp.getInstance(), "cnt_mine_acc_login"); // 统计-登录:登录
            DebugLog.logDebug("HubAccount", "handle MSG_LOGIN_SUCCESS start");
            if (owner.loginCallback != null) {
                owner.loginCallback.onSuccess();
            }
            // After the callback returns, message 5 is queued on workHandler for follow-up work;
            // the failure path never queues it.
            owner.workHandler.sendEmptyMessage(5);
            owner.loggingIn = false;
            DebugLog.logDebug("HubAccount", "handle MSG_LOGIN_SUCCESS end");
            break;
        case 101: // 登录失败
            DebugLog.logDebug("HubAccount", "handle MSG_LOGIN_FAIL start");
            if (owner.loginCallback != null) {
                owner.loginCallback.onFail(owner.errorCode);
            }
            owner.loggingIn = false;
            // The reset comes only after onFail has read the value, so a later failure reports its
            // own code. For example, a stored 1005 reaches onFail and then becomes -1.
            owner.errorCode = -1;
            DebugLog.logDebug("HubAccount", "handle MSG_LOGIN_FAIL end");
            break;
        case 102:
            if (owner.loginCallback != null) {
                owner.loginCallback.onSuccess();
            }
            break;
        case 103:
            if (owner.loginCallback != null) {
                owner.loginCallback.onFail(owner.errorCode);
            }
            owner.errorCode = -1;
            break;
        case 104: // 取消登录
            if (owner.loginCallback != null) {
                owner.loginCallback.onCancel();
            }
            owner.loggingIn = false;
            owner.errorCode = -1;
            break;
        case 105: // 重置密码成功
            if (owner.loginCallback != null) {
                owner.loginCallback.onSuccess();
            }
            break;

        case 106: // 重置密码失败
            if (owner.loginCallback != null) {
                owner.loginCallback.onFail(owner.errorCode);
            }
            owner.errorCode = -1;
            break;
        }
    }
}
