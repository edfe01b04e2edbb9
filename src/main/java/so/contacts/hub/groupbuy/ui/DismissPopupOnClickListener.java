/*
 * Closes the PopupWindow passed to its constructor on any click, whichever view was clicked, just
 * as DismissPopupListener does.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupOnClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;

    DismissPopupOnClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
