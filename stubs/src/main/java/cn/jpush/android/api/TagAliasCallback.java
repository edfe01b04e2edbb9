/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api): only the members the app calls. The push
 * service is outside this program; this keeps the SDK's local state.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
