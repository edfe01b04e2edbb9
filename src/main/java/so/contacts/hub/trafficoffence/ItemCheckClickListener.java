/*
 * Row click handler for the list's delete mode: it flips the row's checkbox itself, since the
 * adapter makes the checkbox non-clickable, and keeps the activity's selectedKeys in step with the
 * new state.
 */
package so.contacts.hub.trafficoffence;

import android.view.View;
import android.widget.CheckBox;

import so.contacts.hub.R;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;

class ItemCheckClickListener implements View.OnClickListener {
    final ViolationListAdapter adapter;
    private final ViolationInfoBean violation;

    ItemCheckClickListener(ViolationListAdapter adapter,ViolationInfoBean violation){
        this.adapter = adapter;
        this.violation = violation;
    }

    @Override
    public void onClick(View v) {
        CheckBox cb = (CheckBox) v.findViewById(R.id.traffic_offence_item_checkbox);
        boolean checked = cb.isChecked();
        cb.setChecked(!checked);
        if(violation != null) {
            // checked holds the state before the flip, so false means the row was just selected
            // and its key is added.
            if(!checked){
                adapter.activity.selectedKeys.add(adapter.activity.vehicleKey(violation));
            }else if(adapter.activity.selectedKeys.contains(adapter.activity.vehicleKey(violation))){
                adapter.activity.selectedKeys.remove(adapter.activity.vehicleKey(violation));
            }
        }
    }
}
