/*
 * Stand-in for the Apache HTTP client that Android carries (org.apache.http.legacy): the error
 * DateUtils.parseDate throws for a date in none of the HTTP formats.
 */
package org.apache.http.impl.cookie;

public class DateParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public DateParseException(String message) {
        super(message);
    }
}
