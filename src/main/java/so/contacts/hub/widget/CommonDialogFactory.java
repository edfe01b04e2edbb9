package so.contacts.hub.widget;

import android.content.Context;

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
}
