/*
 * Handles a tap in the neighborhood list that RegionClickListener installs after a district is
 * chosen. The tapped position becomes the adapter's selection, and the chosen place is written to
 * the conditions' region. The changedListener is told only if the region actually changed, and the
 * popup then closes.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.bean.GroupBuyDistrict;

class DistrictClickListener implements AdapterView.OnItemClickListener {
    final RegionClickListener owner;

    private final SelectableArrayAdapter adapter;
    private final GoodsSearchConditions conditions;
    private final GroupBuyDistrict district;
    private final ArrayList neighborhoods;
    private final PopupWindow popupWindow;

    DistrictClickListener(RegionClickListener owner, SelectableArrayAdapter adapter,
            GoodsSearchConditions conditions, GroupBuyDistrict district, ArrayList neighborhoods,
            PopupWindow popupWindow) {
        this.owner = owner;
        this.adapter = adapter;
        this.conditions = conditions;
        this.district = district;
        this.neighborhoods = neighborhoods;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is recorded before the null check, so the selection updates even without search
        // conditions.
        adapter.selectedPosition = position;
        if (conditions != null) {
            String newRegion;
            // Row 0 selects the whole district by its districtName, and any other row uses that
            // neighborhood's text; row 3, for example, uses neighborhoods.get(3).
            if (position == 0) {
                newRegion = district.districtName;
            } else {
                newRegion = (String) neighborhoods.get(position);
            }
            // Choosing the current region again skips onChanged, so no event fires.
            if (!newRegion.equals(conditions.region)) {
                conditions.region = newRegion;
                if (conditions.changedListener != null) {
                    conditions.changedListener.onChanged(conditions);
                }
            }
        }
        // The popup closes whether or not conditions exist or changed.
        popupWindow.dismiss();
    }
}
