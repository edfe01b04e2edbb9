/*
 * Click listener that only dismisses the PopupWindow given at construction; the clicked view is
 * ignored.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements android.view.View.OnClickListener {

    private final PopupWindow popupWindow;

    DismissPopupListener(final PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
