/*
 * Configuration that a PayUiProvider builds and PaymentResultBinder reads. The title fields and
 * the field list are package-visible for the binder. Payment-method items sit in a two-level map
 * keyed by payment mode, then payType. Fields keep insertion order, which is the order the rows
 * appear in.
 */
package so.contacts.hub.payment.ui;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The result screen of a service: a title, the order fields it lists (a label and the result
 * field's key), and per payment mode how each channel (by payType) is shown.
 */
public class PaymentUi {

    int titleRes;
    String titleText;
    final List<Field> fields = new ArrayList<Field>();
    /**
     * Outer key is the payment mode; inner key is the payType.
     */
    private final SparseArray<SparseArray<PaymentMethodItem>> methods = new SparseArray<SparseArray<PaymentMethodItem>>();

    /**
     * The title: the string resource, or the text when the resource is -1 or 0.
     */
    public void setTitle(int resId, String text) {
        titleRes = resId;
        titleText = text;
    }

    /**
     * A row: the label resource, a format resource for the value (-1: the value as it is) and the
     * result field's key.
     */
    public void addField(int labelRes, int formatRes, String key) {
        fields.add(new Field(labelRes, formatRes, key));
    }

    public void setPaymentMethods(int paymentMode, SparseArray<PaymentMethodItem> items) {
        // Replaces any items set earlier for the same mode; the array is stored as given.
        methods.put(paymentMode, items);
    }

    /**
     * How the channel is shown in the payment mode, or null.
     */
    PaymentMethodItem getPaymentMethod(int paymentMode, int payType) {
        SparseArray<PaymentMethodItem> items = methods.get(paymentMode);
        // Returns null when either the mode or the payType has no entry.
        return items == null ? null : items.get(payType);
    }

    static class Field {
        final int labelRes;
        final int formatRes;
        final String key;

        Field(int labelRes, int formatRes, String key) {
            this.labelRes = labelRes;
            this.formatRes = formatRes;
            this.key = key;
        }
    }
}
