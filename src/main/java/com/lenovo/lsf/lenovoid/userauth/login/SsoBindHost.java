/*
 * Implemented by screens that hold a Weibo SSO handler: initSsoHandler hands them the Weibo
 * instance, and getSsoHandler gives the handler back.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * A screen that runs a third-party sign-in: it keeps the Weibo SSO handler and passes it its
 * activity results.
 */
public interface SsoBindHost {

    void initSsoHandler(Weibo weibo);

    SsoHandler getSsoHandler();
}
