/*
 * Stand-in for the legacy Sina Weibo SDK 2.x (com.weibo.sdk.android.WeiboAuthListener): what an
 * SSO authorization answers; see sso.SsoHandler.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * No onError or onWeiboException here, unlike the SDK's listener.
 */
public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onCancel();
}
