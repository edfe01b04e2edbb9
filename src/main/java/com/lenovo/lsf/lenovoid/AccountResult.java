/*
 * A plain holder filled through setters; of its three fields, only the account name has a getter,
 * so the verified flag and the error cannot be read back here.
 */
package com.lenovo.lsf.lenovoid;

/**
 * The verified account name of a user, or the error that kept it from being known.
 */
public class AccountResult {
    private String accountName;
    private boolean verified;
    private String error;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setError(String error) {
        this.error = error;
    }
}
