/*
 * Only the "Bind" flow acts on a completed QQ login: it passes the answer's openid and access
 * token, in that order, to ThirdBindTask with type "qqsns" for the owner's bindTarget account. Any
 * other flow ignores the answer, and a cancel is only logged.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

/**
 * QQ's answer to a login. In the "Bind" flow the QQ user is bound to the signed-in account.
 */
final class QqLoginListener implements IUiListener {
    final QqLogin owner;
    final String flow;

    QqLoginListener(QqLogin owner, String flow) {
        this.owner = owner;
        this.flow = flow;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject values = (JSONObject) response;
        if ("Bind".equals(this.flow)) {
            new ThirdBindTask(this.owner.activity, this.owner.bindTarget, "qqsns")
                    .execute(values.optString("openid"), values.optString("access_token"));
        }
    }

    @Override
    public void onCancel() {
        LogUtil.info("QqLogin", this.flow + " cancelled");
    }
}
