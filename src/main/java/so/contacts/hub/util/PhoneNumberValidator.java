/*
 * Checks mobile numbers for order forms through one shared instance, matching the whole string.
 */
package so.contacts.hub.util;

/**
 * Checks mobile numbers as order forms take them: 11 digits, the first 1 and the second 3 to 9.
 */
public class PhoneNumberValidator {

    private static final PhoneNumberValidator INSTANCE = new PhoneNumberValidator();

    public static PhoneNumberValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValid(String mobile) {
        // No separators are allowed: the text must be the 11 digits alone.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
