/*
 * Handler on the looper of the thread that creates it; message code 2 makes the activity rebuild
 * its list through refreshList, and any other code is ignored.
 */
package so.contacts.hub.trafficoffence;

import android.os.Handler;
import android.os.Message;

class CarsInfoUiHandler extends Handler {
    final TrafficViolationCarsInfoActivity activity;

    CarsInfoUiHandler(TrafficViolationCarsInfoActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.refreshList();
                break;
            default:
                break;
        }
    }
}
