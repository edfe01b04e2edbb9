package com.lenovo.lsf.lenovoid.userauth.login;

/**
 * Common type of the sign-in flows: one-key, QQ and Sina Weibo.
 */
public abstract class BaseLogin {
}
