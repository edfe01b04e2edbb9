/*
 * Creates a CommonDialog for each kind of dialog the app shows. The plain constructor gives the
 * message dialog with OK and cancel, and the other factories either pass a layout resource to the
 * two-argument constructor or adjust the built dialog before returning it. Callers get a dialog
 * that is not yet shown and fill in its text, listeners and data themselves.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.view.View;

import so.contacts.hub.R;

/**
 * Builds the app's dialogs.
 */
public class CommonDialogFactory {

    /**
     * A dialog with a message and OK / cancel buttons.
     */
    public static CommonDialog getOkCancelCommonDialog(Context context) {
        return new CommonDialog(context);
    }

    /**
     * A dialog with a message and an OK button.
     */
    public static CommonDialog getOkCommonDialog(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        // GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
        dialog.getCancelButton().setVisibility(View.GONE);
        return dialog;
    }

    /**
     * The dialog shown when a voucher was taken: its rows, detail, use and close buttons.
     */
    public static CommonDialog getVoucherSuccDialog(Context context) {
        return new CommonDialog(context, R.layout.voucher_succ_dialog);
    }

    /**
     * The dialog shown when taking a voucher failed: a message and a close button.
     */
    public static CommonDialog getVoucherFailDialog(Context context) {
        return new CommonDialog(context, R.layout.voucher_fail_dialog);
    }

    /**
     * A dialog with a title over a list of choices (see setSingleChoiceListViewDatas).
     */
    public static CommonDialog getListCommonDialog(Context context) {
        return new CommonDialog(context, R.layout.common_list_dialog);
    }

    /**
     * A dialog with a title, three wheels side by side and OK / cancel buttons.
     */
    public static CommonDialog getWheelCommonDialog(Context context) {
        return new CommonDialog(context, R.layout.common_wheel_dialog);
    }
}
