/*
 * Click handler for the add-vehicle control on the cars-info screen: it reads the saved vehicles
 * from UserHabitManager and either shows a limit toast or opens VehicleInfoSettingActivity.
 */
package so.contacts.hub.trafficoffence;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.trafficoffence.bean.Vehicle;

class AddCarClickListener implements View.OnClickListener {
    final TrafficViolationCarsInfoActivity activity;

    AddCarClickListener(TrafficViolationCarsInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Vehicle> vehicles = UserHabitManager.getInstance().getVehicles();
        // Ten or more saved vehicles block adding; a null list counts as empty, so the setting
        // screen opens.
        if(vehicles!=null&&vehicles.size()>= 10){
            Toast.makeText(activity,R.string.traffic_offence_addvehicle_limit,Toast.LENGTH_SHORT).show();
        }else {
            Intent intent = new Intent(activity,VehicleInfoSettingActivity.class);
            activity.startActivity(intent);
        }
    }
}
