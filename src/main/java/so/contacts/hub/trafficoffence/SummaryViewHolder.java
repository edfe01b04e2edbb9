/*
 * Caches the text views of one violation summary row for reuse.
 */
package so.contacts.hub.trafficoffence;

import android.widget.TextView;

class SummaryViewHolder {
    TextView typeView;
    TextView reasonView;
    TextView addressView;
    TextView timeView;
    TextView pointView;
    TextView fineView;
}
