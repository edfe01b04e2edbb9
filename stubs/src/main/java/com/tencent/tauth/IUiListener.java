/*
 * Stand-in for the Tencent QQ Connect SDK (com.tencent.tauth.IUiListener): the listener a login
 * answers; see Tencent.
 */
package com.tencent.tauth;

/**
 * No onError here; the SDK's listener also has onError(UiError).
 */
public interface IUiListener {

    void onComplete(Object response);

    void onCancel();
}
