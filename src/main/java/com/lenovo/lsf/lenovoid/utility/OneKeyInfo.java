/*
 * Immutable holder for the server's answer to a one-key request. Validity depends only on
 * errorMessage, so callers check isValid before using id, keys, loginKey or smsNumber.
 */
package com.lenovo.lsf.lenovoid.utility;

import java.util.List;

/**
 * A one-key registration the server opened: its id, the keys whose first entry the SMS carries
 * to the server's SMS number, and the login key that signs in once the SMS has arrived.
 */
public final class OneKeyInfo {
    private final String id;
    private final List<String> keys;
    private final String loginKey;
    private final String smsNumber;
    private final String errorMessage;

    public OneKeyInfo(String id, List<String> keys, String loginKey, String smsNumber, String errorMessage) {
        this.id = id;
        // The list is kept as passed, not copied, so later changes the caller makes to it show
        // through getKeys.
        this.keys = keys;
        this.loginKey = loginKey;
        this.smsNumber = smsNumber;
        this.errorMessage = errorMessage;
    }

    public boolean isValid() {
        // Any non-null error message makes the registration invalid, even when the other fields
        // are set.
        return errorMessage == null;
    }

    public String getId() {
        return id;
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public String getSmsNumber() {
        return smsNumber;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
