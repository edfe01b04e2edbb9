package so.contacts.hub.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;

/**
 * Binds the push alias to the logged-in user's id (never the session token, which is secret), so
 * that pushes can be sent to that user.
 */
public class PushAliasHelper {

    public static void setAlias(Context context, TagAliasCallback callback) {
        PTUser user = AccountManager2.getInstance().getCurrentUser();
        if (user != null) {
            JPushInterface.setAlias(context, AccountManager2.getInstance().getUserId(), callback);
        }
    }
}
