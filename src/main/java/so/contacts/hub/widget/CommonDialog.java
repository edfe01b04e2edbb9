package so.contacts.hub.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;

/**
 * The app's dialog: a title, a message and OK / cancel buttons. Cancel closes the dialog unless
 * another listener is set. The voucher dialogs show another layout: a voucher's rows with detail,
 * use and close buttons, or a failure message with a close button.
 */
public class CommonDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button okButton;
    private final Button cancelButton;

    public CommonDialog(Context context) {
        this(context, R.layout.common_dialog);
    }

    /**
     * A dialog showing the layout; views the layout lacks stay null.
     */
    CommonDialog(Context context, int layoutId) {
        super(context, R.style.CommonDialog);
        setContentView(layoutId);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        okButton = (Button) findViewById(R.id.dialog_ok);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new DismissDialogListener(this));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public TextView getMessageTextView() {
        return messageView;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public Button getOkButton() {
        return okButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public void setOkButtonClickListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    public void setCancelButtonClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * The voucher dialog's rows: callers add a view per row.
     */
    public LinearLayout getScrollContainer() {
        return (LinearLayout) findViewById(R.id.voucher_dialog_rows);
    }

    public void setVoucherDetailListener(View.OnClickListener listener) {
        findViewById(R.id.voucher_dialog_detail).setOnClickListener(listener);
    }

    public void setVoucherUseListener(View.OnClickListener listener) {
        findViewById(R.id.voucher_dialog_use).setOnClickListener(listener);
    }

    public void setCloseButtonClickListener(View.OnClickListener listener) {
        findViewById(R.id.voucher_dialog_close).setOnClickListener(listener);
    }

    /**
     * The failure dialog's message.
     */
    public TextView getFailVoucherTv() {
        return (TextView) findViewById(R.id.voucher_dialog_fail_text);
    }
}
