/*
 * Checks ErrorMessageResolver's lookup of server error codes under Robolectric's application
 * context. A plain numeric code and an x-prefixed one each resolve to a fixed text, and a code
 * with no entry falls back to a generic sign-in failure text that carries the code in parentheses.
 */
package com.lenovo.lsf.lenovoid.utility;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessageResolverTest {

    /**
     * A server code (as callers pass it, after "USS-0") has its text; an unknown one is named.
     */
    @Test
    public void codesHaveTheirTexts() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorMessageResolver resolver = ErrorMessageResolver.getInstance();
        assertEquals("Wrong password", resolver.getMessage(context, "101"));
        assertEquals("No connection to the sign-in server", resolver.getMessage(context, "x0202"));
        assertEquals("Sign-in failed (777)", resolver.getMessage(context, "777"));
    }
}
