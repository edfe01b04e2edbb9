/*
 * Helpers shared by the sign-in tests. Outcome captures what an AuthCallback receives and lets a
 * test block until it arrives. signIn logs in directly without any screen and writes the cached
 * user name, so later SDK calls treat that account as current. deliverSms takes the next message
 * the server queued for a number and injects it into the app as an incoming SMS. Tests start
 * StandInServer before calling signIn or deliverSms.
 */
package com.lenovo.lsf.lenovoid;

import android.content.Context;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.SignInHandler;

/**
 * Sign-in SDK tests: a callback that records its answer, a user already signed in, and codes the
 * stand-in sign-in server sends by SMS.
 */
public final class SignInTestSupport {

    private SignInTestSupport() {
    }

    /**
     * Records the outcome handed to it.
     */
    public static final class Outcome implements AuthCallback {
        /**
         * This stays null until onResult runs, so await uses it as the completion flag; both
         * fields are volatile because the callback may arrive on another thread.
         */
        public volatile Boolean success;
        public volatile String token;

        @Override
        public void onResult(boolean success, String token) {
            // token is written before success, so once await sees success set, token already holds
            // the answer.
            this.token = token;
            this.success = Boolean.valueOf(success);
        }

        /**
         * Blocks through TestSupport.waitFor until onResult has been called; the label only names
         * what is awaited.
         */
        public void await(String what) throws Exception {
            TestSupport.waitFor(what, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return success != null;
                }
            });
        }
    }

    /**
     * Signs the user in with the password, as a finished login leaves it: the ticket and the
     * signed-in name are kept. Returns the ticket.
     */
    public static String signIn(Context context, String name, String password) {
        String tgt = UserAuthService.login(context, name, password, false, null).getToken();
        // Writing UserName under DataCache after the login is what marks the account as signed in;
        // the stale-ticket test relies on this same key to name the current account.
        CacheStore.saveValue(context, "DataCache", "UserName", name, null);
        return tgt;
    }

    /**
     * Delivers the next SMS the sign-in server sent to the number as an SMS_RECEIVED broadcast.
     * The PDU is built by TestSupport's builder.
     */
    public static void deliverSms(Context context, final String mobile) throws Exception {
        // This is a one-element holder so the anonymous Callable can hand the taken message out.
        // Each message is a pair whose two strings become the two SMS fields. takeMessage consumes
        // what it returns, so polling stops at the first message.
        final String[][] sms = new String[1][];
        TestSupport.waitFor("an SMS to " + mobile, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                sms[0] = SignInHandler.takeMessage(mobile);
                return sms[0] != null;
            }
        });
        TestSupport.deliverSms(context, sms[0][0], sms[0][1]);
    }
}
