/*
 * Progress dialog whose message is set by show(String), so one instance can be shown again with
 * new text each time.
 */
package so.contacts.hub.shuidianmei;

import android.content.Context;

import so.contacts.hub.widget.ProgressDialog;

/**
 * The progress dialog shown while an order is made, with its message.
 */
class LoadingDialog extends ProgressDialog {

    LoadingDialog(Context context) {
        super(context);
    }

    void show(String message) {
        setMessage(message);
        show();
    }
}
