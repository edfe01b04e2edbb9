/*
 * Applies a tap in the sort-method list. The tapped position becomes the adapter's selection, and
 * the matching SortMethod's sortId becomes the search conditions' sort. The changedListener fires
 * only when the sort really changes, and the popup closes afterwards.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;

class SortMethodClickListener implements AdapterView.OnItemClickListener {
    private final SelectableArrayAdapter adapter;
    private final GoodsSearchConditions conditions;
    private final ArrayList sortMethods;
    private final PopupWindow popupWindow;

	SortMethodClickListener(SelectableArrayAdapter adapter,
			GoodsSearchConditions conditions, ArrayList sortMethods,
			PopupWindow popupWindow) {
		this.adapter = adapter;
		this.conditions = conditions;
		this.sortMethods = sortMethods;
		this.popupWindow = popupWindow;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.adapter.selectedPosition = position;
        if (this.conditions != null) {
            // The position indexes sortMethods directly, so that list must match the rows in
            // order; unlike the category and region listeners, row 0 is not special.
            GoodsSearchConditions.SortMethod sortMethod = (GoodsSearchConditions.SortMethod) this.sortMethods.get(position);
            // Choosing the sort that is already active leaves conditions as they are and fires no
            // event.
            if (sortMethod.sortId != this.conditions.sort) {
                this.conditions.sort = sortMethod.sortId;
                if (this.conditions.changedListener != null) {
                    this.conditions.changedListener.onChanged(this.conditions);
                }
            }
        }
        // The popup closes on every tap, even when conditions is null.
        this.popupWindow.dismiss();
    }
}
