/*
 * Turns user or server text into numbers without throwing, so callers can use the result at once;
 * parseDouble is the one parser, and the int, float and rounding forms build on it.
 */
package so.contacts.hub.util;

import java.math.BigDecimal;

/**
 * Reads amounts, counts and scores typed or shown as text, and works out what is left to pay.
 * Unreadable text reads as 0.
 */
public class AmountCalculator {

    /**
     * A whole number (an amount, a count): "100" gives 100; a decimal is cut to its whole part
     * ("9.5" gives 9).
     */
    public static int parseIntAmount(String text) {
        // The cast cuts toward zero, so "-9.5" gives -9.
        return (int) parseDouble(text);
    }

    public static double parseDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float toFloat(String text) {
        return (float) parseDouble(text);
    }

    /**
     * The amount left after a voucher, both in cents; never below 0.
     */
    public static int calculatePayAmount(int amount, int voucher) {
        return Math.max(0, amount - voucher);
    }

    /**
     * The number rounded half up to the given decimals: ("3.45", 1) gives "3.5".
     */
    public static String formatAmount(String text, int decimals) {
        // BigDecimal.valueOf goes through Double.toString, so 3.45 keeps its short form "3.45" and
        // rounds from that, not from its long binary expansion.
        return BigDecimal.valueOf(parseDouble(text)).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
