/*
 * Long-press handler for rows in normal mode: it shows the delete button, checks the pressed row,
 * records its key in selectedKeys and moves the activity into mode 2 so every row is rebound with
 * checkboxes.
 */
package so.contacts.hub.trafficoffence;

import android.view.View;
import android.widget.CheckBox;

import so.contacts.hub.R;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;

class ItemLongClickListener implements View.OnLongClickListener {
    final ViolationListAdapter adapter;
    private final ViolationInfoBean violation;

    ItemLongClickListener(ViolationListAdapter adapter,ViolationInfoBean violation){
        this.adapter = adapter;
        this.violation = violation;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.activity.mode == 1) {
            adapter.activity.deleteButton.setVisibility(View.VISIBLE);
            CheckBox cb = (CheckBox) v.findViewById(R.id.traffic_offence_item_checkbox);
            boolean checked = cb.isChecked();
            cb.setChecked(!checked ? true : false);
            if(!checked&&violation != null) {
                adapter.activity.selectedKeys.add(adapter.activity.vehicleKey(violation));
            }
            // switch the list into delete mode
            adapter.activity.mode = 2;
            // Redrawing every row lets the adapter bind them all with checkboxes and
            // click-to-select listeners.
            adapter.activity.adapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, so the row's ordinary click does not also open
        // the record screen.
        return true;
    }
}
