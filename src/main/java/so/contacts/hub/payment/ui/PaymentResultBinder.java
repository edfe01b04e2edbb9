/*
 * Fills an already-inflated result layout: the title, the paid or unpaid state, one text row per
 * configured field that has a value, and the channel block for the result's mode and pay type.
 * Resource ids at or below 0 count as absent throughout, via text(). Each bind adds rows, so
 * binding twice into the same layout repeats them.
 */
package so.contacts.hub.payment.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;

/**
 * Fills the payment result screen from the service's look and the result.
 */
public class PaymentResultBinder {

    public static void bind(Activity activity, PaymentUi ui, PaymentResult result) {
        String title = text(activity, ui.titleRes, ui.titleText);
        // Title order: titleRes, else titleText, else the default title string.
        activity.setTitle(title != null ? title : activity.getString(R.string.payment_result_title));
        ((TextView) activity.findViewById(R.id.payment_result_state)).setText(
                result.getState() == PaymentResult.STATE_PAID ? R.string.payment_pay_succeeded : R.string.payment_pay_unpaid);
        LinearLayout fields = (LinearLayout) activity.findViewById(R.id.payment_result_fields);
        for (PaymentUi.Field field : ui.fields) {
            String value = result.getExtras().get(field.key);
            // Fields that are absent or empty in the extras are skipped. For example, a failed
            // order without order_no shows no row for that key.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // The value is the format's only argument. A formatRes of -1 or 0 keeps the value raw.
            if (field.formatRes > 0) {
                value = activity.getString(field.formatRes, value);
            }
            TextView row = new TextView(activity);
            String label = text(activity, field.labelRes, null);
            // The row reads "label value", or just the value when the field has no label.
            row.setText(label == null ? value : label + " " + value);
            fields.addView(row);
        }
        PaymentMethodItem method = ui.getPaymentMethod(result.getPaymentMode(), result.getPayType());
        // With no item for this mode and pay type, the method block keeps its layout visibility.
        if (method != null) {
            activity.findViewById(R.id.payment_result_method).setVisibility(View.VISIBLE);
            // An icon of 0 keeps the layout's image.
            if (method.icon > 0) {
                ((ImageView) activity.findViewById(R.id.payment_result_method_icon)).setImageResource(method.icon);
            }
            String name = text(activity, method.title.resId, null);
            // Example: title text T with extra "order_no" whose value is "123" gives "T 123". With
            // no title resource the name is just "123".
            if (method.title.extra != null && result.getExtras().get(method.title.extra) != null) {
                name = (name == null ? "" : name + " ") + result.getExtras().get(method.title.extra);
            }
            ((TextView) activity.findViewById(R.id.payment_result_method_title)).setText(name);
            ((TextView) activity.findViewById(R.id.payment_result_method_summary)).setText(
                    text(activity, method.summary.resId, null));
        }
    }

    /**
     * Both -1 and 0 return the fallback.
     */
    private static String text(Activity activity, int resId, String fallback) {
        return resId > 0 ? activity.getString(resId) : fallback;
    }
}
