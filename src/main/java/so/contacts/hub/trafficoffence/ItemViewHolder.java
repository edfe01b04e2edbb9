/*
 * Caches the views of one vehicle row so ViolationListAdapter can rebind a recycled row without
 * repeated findViewById lookups.
 */
package so.contacts.hub.trafficoffence;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView icon;
    TextView plate;
    TextView city;
    TextView violationCount;
    TextView totalPoints;
    TextView totalFines;
    CheckBox checkBox;
    ImageView arrow;
}
