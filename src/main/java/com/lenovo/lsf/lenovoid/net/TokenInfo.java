/*
 * An immutable result built only by TokenFetcher.queryUserInfo through the package-private
 * constructor; each getter returns a field as it was set there.
 */
package com.lenovo.lsf.lenovoid.net;

/**
 * The server's answer about a service token's user, or its error code.
 */
public final class TokenInfo {
    /**
     * Null when the answer had no "error" field; the other string fields are likewise null when
     * they were absent.
     */
    private final String errorCode;
    private final String accountName;
    /**
     * False when the answer had no "verified" field.
     */
    private final boolean nameVerified;
    private final String userId;
    private final String stIssuedTime;
    /**
     * Null unless the answer held a "bound" object.
     */
    private final TokenAccount boundAccount;

    TokenInfo(String errorCode, String accountName, boolean nameVerified, String userId, String stIssuedTime,
            TokenAccount boundAccount) {
        this.errorCode = errorCode;
        this.accountName = accountName;
        this.nameVerified = nameVerified;
        this.userId = userId;
        this.stIssuedTime = stIssuedTime;
        this.boundAccount = boundAccount;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Whether the account name is a phone number the user has proved.
     */
    public boolean isNameVerified() {
        return nameVerified;
    }

    public String getUserId() {
        return userId;
    }

    public String getStIssuedTime() {
        return stIssuedTime;
    }

    /**
     * The phone number or mail address bound to the account, or null.
     */
    public TokenAccount getBoundAccount() {
        return boundAccount;
    }
}
