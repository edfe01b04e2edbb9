/*
 * Wraps one of the app's dialog layouts in a Dialog with the CommonDialog style. The constructor
 * looks up the title, message and two buttons once and keeps them, while the voucher, list and
 * wheel accessors look up their views again on every call. Each of these works only with a layout
 * that holds its id; otherwise the lookup gives null and the call fails. Callers pick the layout,
 * fill it through these methods, then show the dialog.
 */
package so.contacts.hub.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.adapter.SimpleListAdapter;
import so.contacts.hub.businessbean.SimpleListDataBean;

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
        // The content must be set before the lookups below, which search it.
        setContentView(layoutId);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        okButton = (Button) findViewById(R.id.dialog_ok);
        cancelButton = (Button) findViewById(R.id.dialog_cancel);
        if (cancelButton != null) {
            // The default cancel action dismisses the dialog; setCancelButtonClickListener
            // replaces it, so a new listener has to dismiss the dialog itself if the dialog should
            // close.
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

    public void setMessage(int messageId) {
        messageView.setText(messageId);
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

    public void setOkButton(String text) {
        okButton.setText(text);
    }

    public void setCancelButton(String text) {
        cancelButton.setText(text);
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
        // Null when the layout has no voucher rows.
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

    /**
     * The list dialog's list.
     */
    public ListView getListView() {
        return (ListView) findViewById(R.id.dialog_list);
    }

    /**
     * Fills the list dialog with the texts, one row each, of which one can be checked.
     */
    public void setSingleChoiceListViewDatas(String[] datas) {
        // Single-choice mode makes the checked row follow the user's tap, one row at a time.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, datas));
    }

    /**
     * The same with the texts in a list.
     */
    public void setSingleChoiceListViewDatas(List<String> datas) {
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        getListView().setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, datas));
    }

    /**
     * Shows the texts as the list dialog's rows.
     */
    public void setListViewDatas(String[] datas) {
        // No choice mode is set here, so a mode left by an earlier single-choice call stays in
        // force.
        getListView().setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, datas));
    }

    /**
     * Fills the list dialog with the rows, an icon and a name each.
     */
    public void setListViewDatas(List<SimpleListDataBean> items) {
        getListView().setAdapter(new SimpleListAdapter(getContext(), items));
    }

    public void setListViewItemClickListener(AdapterView.OnItemClickListener listener) {
        getListView().setOnItemClickListener(listener);
    }

    /**
     * Makes the list as tall as its rows, but no taller than maxRows rows, so it shows in full
     * inside a dialog.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int maxRows) {
        // Without an adapter there is nothing to measure, and the height is left as it was.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // With maxRows of 0 or less no row is measured and the list's height becomes 0.
        int rows = Math.min(adapter.getCount(), maxRows);
        for (int i = 0; i < rows; i++) {
            // Each row is built fresh, without a recycled view, only to be measured.
            View row = adapter.getView(i, null, listView);
            // Measuring unspecified in both directions gives each row its natural height, with no
            // width limit from the list.
            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        // The list must already have layout params, as it does once it sits inside a layout.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three rows of 48 px with 1 px dividers give 144 + 2 =
        // 146.
        params.height = height + listView.getDividerHeight() * Math.max(0, rows - 1);
        listView.setLayoutParams(params);
    }

    /**
     * The wheel dialog's row of three wheels (wheel1, wheel2, wheel3).
     */
    public LinearLayout getWheelContainer() {
        return (LinearLayout) findViewById(R.id.dialog_wheel_container);
    }
}
