/*
 * One shared resolver maps a server code to a string resource and remembers the last code and
 * text. showError resolves a code, stores it, and toasts the text through MessageUtil, so it can
 * be called from any thread. reportError sets the pair directly with no lookup.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;

/**
 * Turns a sign-in server code (the part after "USS-") into the text shown to the user, and keeps
 * the last code reported.
 */
public final class ErrorMessageResolver {
    private static final ErrorMessageResolver instance = new ErrorMessageResolver();
    private String lastErrorCode;
    private String lastErrorMessage;

    public static ErrorMessageResolver getInstance() {
        return instance;
    }

    /**
     * The string com_lenovo_lsf_error_CODE (lower case), or the generic text naming the code.
     */
    public String getMessage(Context context, String code) {
        // The code is lower-cased into the resource name, so "AB12" looks up
        // com_lenovo_lsf_error_ab12; a null code throws NullPointerException.
        int id = ResourceUtil.getResourceId(context, "string", "com_lenovo_lsf_error_" + code.toLowerCase());
        if (id == 0) {
            // When no such string exists, the generic text is formatted with the code as its
            // argument.
            return context.getString(ResourceUtil.getResourceId(context, "string", "com_lenovo_lsf_error_unknown"), code);
        }
        return context.getString(id);
    }

    /**
     * An empty code clears the last error.
     */
    public void setErrorCode(String code, Context context) {
        lastErrorCode = code;
        lastErrorMessage = code.length() == 0 ? null : getMessage(context, code);
    }

    public void reportError(String code, String message) {
        lastErrorCode = code;
        lastErrorMessage = message;
    }

    public void showError(String code, Context context) {
        setErrorCode(code, context);
        MessageUtil.showMessage(context, lastErrorMessage);
    }
}
