/*
 * Caches the logo, text and arrow views of one list row for TrainOrderAdapter; the view fields
 * stay null until code outside this class assigns them.
 */
package so.contacts.hub.train.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	
	final TrainOrderAdapter adapter;
	
	ImageView logoView;
	TextView titleView;
	TextView timeView;
	TextView fromView;
	TextView toView;
	TextView seatView;
	TextView amountView;
	TextView priceView;
	TextView dateView;
	TextView statusView;
	ImageView arrowView;
	
	ViewHolder(TrainOrderAdapter adapter){
		this.adapter = adapter;
	}

}
