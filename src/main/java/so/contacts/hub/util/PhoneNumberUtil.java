/*
 * Checks typed mobile numbers through one shared instance; unlike PhoneNumberValidator, it allows
 * separators and any second digit.
 */
package so.contacts.hub.util;

/**
 * Checks phone numbers the user types.
 */
public class PhoneNumberUtil {

    private static final PhoneNumberUtil instance = new PhoneNumberUtil();

    public static PhoneNumberUtil getInstance() {
        return instance;
    }

    /**
     * A mobile number: 11 digits starting with 1; spaces and dashes between them are allowed.
     */
    public boolean isValid(String number) {
        // Separators are dropped first, wherever they are, so "1 2345 678-901" passes as
        // 12345678901.
        return number != null && number.replaceAll("[ -]", "").matches("1\\d{10}");
    }
}
