/*
 * A Dialog with a full-screen progress style by default; the static show methods build it, set the
 * message and cancel behaviour, and show it in one call. The message can be set before or after
 * the dialog is created. setMessage stores it, onCreate applies the stored value when it inflates
 * the layout, and later calls write straight to the inflated text view. show skips a finishing
 * Activity, so a caller may get back a dialog that is not on screen.
 */
package so.contacts.hub.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import so.contacts.hub.R;

/**
 * Dialog that fills the window with a progress layout and an optional message.
 */
public class ProgressDialog extends Dialog
{

    /**
     * The last message set; onCreate reads it when it first builds the content.
     */
    private CharSequence mMessage;
    private View view;
    /**
     * Kept so that show can check whether the owning Activity is finishing; every constructor sets
     * it.
     */
    private Context mContext;

    public ProgressDialog(Context context)
    {
        // The default theme for the one-argument constructor, which all the show helpers use.
        this(context, R.style.FullScreenProgressDialog);
        mContext = context;
    }

    public ProgressDialog(Context context, int theme)
    {
        super(context, theme);
        mContext = context;
    }

    public ProgressDialog(Context context, boolean cancelable,
            OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public static ProgressDialog show(Context context,
            CharSequence message)
    {
        // These overloads create a dialog that cannot be cancelled by back or by touching outside.
        return show(context, message, false);
    }

    public static ProgressDialog show(Context context, int resid)
    {
        // The string is looked up at once, so an unknown resource id throws here, before any
        // dialog is made.
        return show(context, context.getResources().getString(resid), false);
    }

    public static ProgressDialog show(Context context,
            CharSequence message, boolean outsideCanCancel)
    {
        ProgressDialog dialog = new ProgressDialog(context);
        // Set before show, so the value is only stored here and then applied in onCreate.
        dialog.setMessage(message);
        // One flag controls both back-key cancelling and cancelling on an outside touch.
        dialog.setCancelable(outsideCanCancel);
        dialog.setCanceledOnTouchOutside(outsideCanCancel);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setAttributes(layoutParams);
        super.onCreate(savedInstanceState);
        // Inflated without a parent; setContentView below supplies MATCH_PARENT params so the
        // content fills the window.
        view = ((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.full_screen_progress_dialog, null);
        TextView messageView = (TextView) view
                .findViewById(R.id.progress_dialog_message);
        // A null or empty message keeps the layout's default text.
        if (mMessage != null && !TextUtils.isEmpty(mMessage))
        {
            messageView.setText(mMessage);
        }
        setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMessage(CharSequence message)
    {
        this.mMessage = message;
        // Before onCreate the message is only stored and applied there. Null or empty never clears
        // text already shown.
        if (view != null)
        {
            if (mMessage != null && !TextUtils.isEmpty(mMessage))
            {
                ((TextView) view
                        .findViewById(R.id.progress_dialog_message))
                        .setText(mMessage);
            }
        }
    }

    @Override
    public void show()
    {
        // Showing a dialog for a finishing Activity fails with a window token error, so that case
        // is skipped. Other contexts are shown unconditionally.
        if (!(mContext instanceof Activity))
        {
            super.show();
            return;
        }
        // A finishing Activity gets no dialog and no error; the returned dialog is then not
        // showing.
        if (!((Activity) mContext).isFinishing())
        {
            super.show();
        }
    }

}
