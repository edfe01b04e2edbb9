/*
 * Carries a login's user name and service token, tied to its OneKeyLogin.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

public final class LoginResult {
    public String token;
    public String userName;
    final OneKeyLogin owner;

    public LoginResult(OneKeyLogin owner) {
        this.owner = owner;
    }
}
