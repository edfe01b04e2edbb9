/*
 * Main-thread handler that turns three codes into changes on DriverReceivedOrderActivity. On 4 it
 * hides the loading dialog and closes the screen. On 5 it hides the dialog and shows a
 * cancel-failed toast. On 2 it redraws the driver marker and posts 1 to the worker two seconds
 * later.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratavia.kd.R;

class DriverReceivedOrderHandler extends Handler {
	
	final DriverReceivedOrderActivity activity;
	
	DriverReceivedOrderHandler(DriverReceivedOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			activity.dismissLoadingDialog();
			activity.finish();
			break;
		case 5:
			activity.dismissLoadingDialog();
			Toast.makeText(activity, R.string.taxi_kuaidi_cancel_order_failed, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			// The old marker is destroyed first so it does not stay on the map beside the new one
			// that addDriverMarker adds.
			if (activity.driverMarker != null) {
				activity.driverMarker.destroy();
			}
			activity.addDriverMarker();
			if(activity.workerHandler != null) {
				activity.workerHandler.sendEmptyMessageDelayed(1, 2*1000);
			}
			break;
		}
	}
	
}
