/*
 * An immutable pair whose constructor is package-private, so only the net package, such as
 * TokenFetcher.queryUserInfo, creates instances.
 */
package com.lenovo.lsf.lenovoid.net;

/**
 * A phone number or mail address bound to an account; status "1" once confirmed.
 */
public final class TokenAccount {
    private final String name;
    private final String status;

    TokenAccount(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
