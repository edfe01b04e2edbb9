/*
 * Handles a tap in the subcategory list. It records the tapped position as the adapter's selection
 * and writes the chosen category into the shared GoodsSearchConditions. It notifies that object's
 * changedListener only when the value really differs, and then closes the popup. Row 0 stands for
 * the whole category, and the other rows stand for entries of the subcategory list.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;

import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.bean.GroupBuyCategory;

class CategoryClickListener implements AdapterView.OnItemClickListener {
    final CategoryItemClickListener owner;
    private final SelectableArrayAdapter adapter;
    private final GoodsSearchConditions conditions;
    private final GroupBuyCategory category;
    private final ArrayList subcategories;
    private final PopupWindow popupWindow;

    CategoryClickListener(CategoryItemClickListener owner, SelectableArrayAdapter adapter,
            GoodsSearchConditions conditions, GroupBuyCategory category, ArrayList subcategories,
            PopupWindow popupWindow) {
        this.owner = owner;
        this.adapter = adapter;
        this.conditions = conditions;
        this.category = category;
        this.subcategories = subcategories;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is set before the null check, so the selection follows the tap even when there are
        // no conditions to update.
        adapter.selectedPosition = position;
        if (conditions != null) {
            String newCategory;
            // Row 0 maps to the parent's categoryName rather than the row's text; tapping row 2,
            // for example, uses subcategories.get(2).
            if (position == 0) {
                newCategory = category.categoryName;
            } else {
                newCategory = (String) subcategories.get(position);
            }
            // Tapping the current choice again fires no change event.
            if (!newCategory.equals(conditions.category)) {
                conditions.category = newCategory;
                if (conditions.changedListener != null) {
                    conditions.changedListener.onChanged(conditions);
                }
            }
        }
        // The popup is dismissed in every case, including when conditions is null or unchanged.
        popupWindow.dismiss();
    }
}
