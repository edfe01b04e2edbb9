/*
 * Normal-mode row click handler that opens TrafficViolationRecordActivity for the vehicle at the
 * row's position, marked as coming from the cars-info list.
 */
package so.contacts.hub.trafficoffence;

import android.content.Intent;
import android.view.View;

class OpenRecordClickListener implements View.OnClickListener {
    final ViolationListAdapter adapter;
    private final int position;

    OpenRecordClickListener(ViolationListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent record = new Intent(adapter.activity,TrafficViolationRecordActivity.class);
        record.putExtra("from","cars_info");
        // The vehicle list may hold fewer entries than the adapter has rows, so the vehicle extra
        // is left out when the position has none.
        if(position<adapter.activity.vehicles.size()){
            record.putExtra("vehicle", adapter.activity.vehicles.get(position));
        }
        adapter.activity.startActivity(record);
    }
}
