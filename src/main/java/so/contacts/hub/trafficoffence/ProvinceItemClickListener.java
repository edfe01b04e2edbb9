/*
 * Applies a tap in the province list dialog. The tapped index selects a name from the activity's
 * provinceNames, that name is shown in carProvinceText, and the dialog is dismissed.
 */
package so.contacts.hub.trafficoffence;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final VehicleInfoSettingActivity activity;

    ProvinceItemClickListener(VehicleInfoSettingActivity vehicleinfosettingactivity) {
        activity = vehicleinfosettingactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // A position outside the array leaves the previous carProvince in place, and that value is
        // shown again.
        if (i < activity.provinceNames.length) {
            activity.carProvince = activity.provinceNames[i];
        }
        activity.carProvinceText.setText(activity.carProvince);

        if (activity.provinceDialog != null) {
            activity.provinceDialog.dismiss();
        }
    }
}
