/*
 * Closes the popup window it was built with when its view is clicked.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class PopupDismissClickListener implements OnClickListener {
    final YellowPageHotelOrderActivity activity;
    private final PopupWindow popupWindow;

    PopupDismissClickListener(YellowPageHotelOrderActivity activity, PopupWindow window) {
        this.activity = activity;
        popupWindow = window;
    }

    @Override
    public void onClick(View v) {
        // The window passed to the constructor must not be null, or this click throws.
        popupWindow.dismiss();
    }
}
