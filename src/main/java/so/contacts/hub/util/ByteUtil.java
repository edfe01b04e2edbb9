/*
 * Converts bytes to hex text, two digits per byte, each digit picked from a 16-character table.
 */
package so.contacts.hub.util;

/**
 * Byte helpers.
 */
public class ByteUtil {

    /**
     * Two hex digits per byte, e.g. {0x0f, (byte) 0xa0} gives "0fa0" ("0FA0" in upper case).
     */
    public static String toHexString(byte[] bytes, boolean upperCase) {
        String digits = upperCase ? "0123456789ABCDEF" : "0123456789abcdef";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: (byte) 0xa0 is -96, -96 >> 4 is -6, and -6 & 0x0f is
            // 10, the digit a.
            sb.append(digits.charAt((b >> 4) & 0x0f)).append(digits.charAt(b & 0x0f));
        }
        return sb.toString();
    }
}
