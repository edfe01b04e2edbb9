/*
 * Caches the views of one message-center notification row so TrafficOffenceManager.getNotifyView
 * can refill a recycled row.
 */
package so.contacts.hub.trafficoffence;

import android.widget.ImageView;
import android.widget.TextView;

class NotifyViewHolder {
    final TrafficOffenceManager manager;
    ImageView icon;
    TextView title;
    TextView reason;
    TextView points;
    TextView subject;
    TextView time;

    NotifyViewHolder(TrafficOffenceManager manager){
        this.manager = manager;
    }
}
