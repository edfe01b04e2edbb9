/*
 * Key listener for the JavaScript alert dialog that logs each key event and consumes it.
 */
package so.contacts.hub.train;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class AlertKeyListener implements DialogInterface.OnKeyListener {
    final TongchengTrainWebClientProxy webClientProxy;

    AlertKeyListener(TongchengTrainWebClientProxy webClientProxy) {
        super();
        this.webClientProxy = webClientProxy;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);

        // Returning true consumes every key, back included, so together with setCancelable(false)
        // keys cannot close the dialog.
        return true;
    }
}
