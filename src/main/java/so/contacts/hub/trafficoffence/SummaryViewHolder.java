package so.contacts.hub.trafficoffence;

import android.widget.TextView;

/**
 * Holder for the text views of one summary row; it has no behaviour of its own.
 */
class SummaryViewHolder {
    TextView plate;
    TextView city;
    TextView count;
    TextView points;
    TextView fines;
    TextView date;
}
