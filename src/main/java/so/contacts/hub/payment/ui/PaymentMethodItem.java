/*
 * Plain holder filled by a service's PaymentUi and read by PaymentResultBinder. The labels are
 * final, but their fields are set in place.
 */
package so.contacts.hub.payment.ui;

/**
 * How the result screen shows the channel paid with: its name (with the result field named by
 * title.extra after it), a line under it and an icon.
 */
public class PaymentMethodItem {

    public final Label title = new Label();
    public final Label summary = new Label();
    /** A drawable, 0 for none. */
    public int icon;

    /**
     * A string resource (-1 or 0 for none) and the name of a result field shown after it.
     */
    public static class Label {
        /**
         * PaymentResultBinder treats any value at or below 0 as none.
         */
        public int resId;
        public String extra;
    }
}
