/*
 * Holds the child views of one express history row, stored as the row's tag, so
 * ExpressHistoryAdapter looks them up only when the row is first inflated.
 */
package so.contacts.hub.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ExpressHistoryHolder {
    ImageView arrowView;
    CheckBox checkBox;
    TextView nameView;
    TextView numView;
    TextView statusView;
    final ExpressHistoryAdapter adapter;

    ExpressHistoryHolder(ExpressHistoryAdapter expresshistoryadapter)
    {
        adapter = expresshistoryadapter;
    }
}
