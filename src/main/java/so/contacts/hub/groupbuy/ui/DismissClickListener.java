/*
 * Closes the given popup on any click; the category popup attaches it to its backdrop view.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

class DismissClickListener implements OnClickListener
{

    private final PopupWindow popup;

    DismissClickListener(PopupWindow popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v)
    {
        popup.dismiss();
    }

}
