/*
 * First stage of a two-level region picker. A tap on a district row either applies that district
 * at once, when it has no neighborhoods, or swaps the same ListView to a NeighborhoodAdapter and
 * hands further taps to a DistrictClickListener. Districts are always read from the first
 * GroupBuyRegion in the list, and the popup stays open until a final choice is made.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.bean.GroupBuyDistrict;
import so.contacts.hub.groupbuy.bean.GroupBuyRegion;

class RegionClickListener implements AdapterView.OnItemClickListener {

    private final SelectableArrayAdapter adapter;
    private final List regions;
    private final Context context;
    private final ListView listView;
    private final GoodsSearchConditions conditions;
    private final PopupWindow popupWindow;

    RegionClickListener(SelectableArrayAdapter adapter, List regions, Context context,
            ListView listView, GoodsSearchConditions conditions, PopupWindow popupWindow) {
        this.adapter = adapter;
        this.regions = regions;
        this.context = context;
        this.listView = listView;
        this.conditions = conditions;
        this.popupWindow = popupWindow;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectedPosition = position;
        // This redraws the list so the highlight moves to the tapped row.
        adapter.notifyDataSetChanged();
        // Only regions.get(0) is consulted, and the tapped position indexes its districts, so the
        // rows must follow that district list in the same order.
        GroupBuyRegion region = (GroupBuyRegion) this.regions.get(0);
        GroupBuyDistrict district = (GroupBuyDistrict) region.districts.get(position);

        ArrayList<String> neighborhoods = district.neighborhoods;
        // A district with a null or empty neighborhood list is a final choice. RegionsCallback
        // adds its "all" entry only to non-empty lists, so those lists stay empty.
        if (neighborhoods == null || neighborhoods.size() == 0) {
            if (conditions != null) {
                if (!district.districtName.equals(conditions.region)) {
                    conditions.region = district.districtName;
                    if (conditions.changedListener != null) {
                        conditions.changedListener.onChanged(conditions);
                    }
                }
                // The adapter is detached before the popup closes, but only when conditions is
                // non-null.
                listView.setAdapter(null);
            }
            popupWindow.dismiss();
            return;
        }
        // The same ListView now shows the neighborhoods, and its item click listener is replaced.
        // From here on, taps go to DistrictClickListener instead of this listener.
        NeighborhoodAdapter inspectPlaceAdapter = new NeighborhoodAdapter(this, context,
                R.layout.single_text_item, neighborhoods);
        listView.setAdapter(inspectPlaceAdapter);
        listView.setOnItemClickListener(new DistrictClickListener(this, inspectPlaceAdapter,
                conditions, district, neighborhoods, popupWindow));
    }
}
