/*
 * Both checks match the whole string: "123456" passes the code check while "12345" and "12345a"
 * fail, and a null argument throws NullPointerException.
 */
package com.lenovo.lsf.lenovoid.utility;

/**
 * Input rules of the sign-in server: 6-digit codes, passwords of 6 to 20 characters without spaces.
 */
public final class PasswordValidator {

    public static boolean isValidCaptcha(String code) {
        return code.matches("\\d{6}");
    }

    public static boolean isValidPassword(String password) {
        return password.matches("\\S{6,20}");
    }
}
