/*
 * Reads the owner's action at the moment the SSO answer arrives. Only "bind" starts ThirdBindTask,
 * with type "sina", the Bundle's uid and access token, and the owner's bindTarget. Other actions
 * ignore the answer, and a cancel only logs the action.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import android.os.Bundle;

import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.weibo.sdk.android.WeiboAuthListener;

/**
 * The Weibo app's answer to SSO. In the "bind" flow the Weibo user is bound to the signed-in
 * account.
 */
final class WeiboAuthCallback implements WeiboAuthListener {
    final WeiboLogin owner;

    WeiboAuthCallback(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Bundle values) {
        if ("bind".equals(this.owner.action)) {
            new ThirdBindTask(this.owner.activity, this.owner.bindTarget, "sina")
                    .execute(values.getString("uid"), values.getString("access_token"));
        }
    }

    @Override
    public void onCancel() {
        LogUtil.info("SinaWeibo", this.owner.action + " cancelled");
    }
}
