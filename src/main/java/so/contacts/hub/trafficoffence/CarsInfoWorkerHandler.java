/*
 * Runs on whatever looper is passed in: message 1 loads the vehicles, and only after that returns
 * sends code 2 to the activity's handler, so the refresh sees the loaded data.
 */
package so.contacts.hub.trafficoffence;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class CarsInfoWorkerHandler extends Handler {
    final TrafficViolationCarsInfoActivity activity;

    public CarsInfoWorkerHandler(TrafficViolationCarsInfoActivity activity,Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:{
                activity.loadVehicles();
                activity.handler.sendEmptyMessage(2);
                }
                break;
            default:
                break;
        }
    }
}
