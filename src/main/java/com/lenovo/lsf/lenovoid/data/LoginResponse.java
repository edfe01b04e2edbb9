/*
 * An immutable pair set once in the constructor; check the code against "0000" before using the
 * token, which only has meaning on success.
 */
package com.lenovo.lsf.lenovoid.data;

/**
 * The answer to a sign-in: the code ("0000" or a USS error code) and, on success, the ticket (TGT).
 */
public final class LoginResponse {
    private final String code;
    private final String token;

    public LoginResponse(String code, String token) {
        this.code = code;
        this.token = token;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
