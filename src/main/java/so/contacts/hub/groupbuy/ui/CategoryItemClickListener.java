/*
 * Handles taps on the first-level list of the category popup. A tap highlights the row through the
 * shared adapter's selectedPosition. A category with subcategories fills the second list, and
 * CategoryClickListener then takes that list's taps. A category without subcategories writes its
 * name into the search conditions, notifies their listener only on a real change, and closes the
 * popup.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.bean.GroupBuyCategory;

class CategoryItemClickListener implements OnItemClickListener
{

    /**
     * Shared with the first list, so writing selectedPosition and then notifying redraws that
     * list's highlight.
     */
    private final SelectableArrayAdapter adapter;
    private final List<GroupBuyCategory> categories;
    private final Context context;
    /**
     * The second-level list is reused: each tap on a category with subcategories replaces its
     * adapter and its click listener.
     */
    private final ListView listView;
    private final GoodsSearchConditions conditions;
    private final PopupWindow popup;

    CategoryItemClickListener(SelectableArrayAdapter adapter, List<GroupBuyCategory> categories, Context context, ListView listView, GoodsSearchConditions conditions, PopupWindow popup)
    {
        this.adapter = adapter;
        this.categories = categories;
        this.context = context;
        this.listView = listView;
        this.conditions = conditions;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();

        GroupBuyCategory category = categories.get(position);
        ArrayList<String> subCategories = category.subcategories;
        if (subCategories != null && subCategories.size() != 0)
        {
            CategoryAdapter mAdapter = new CategoryAdapter(this, context, R.layout.common_list_item, subCategories);
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new CategoryClickListener(this, mAdapter, conditions, category, subCategories, popup));
        }
        else
        {
            if (conditions != null)
            {
                // Equal names skip the listener, so tapping the current category again does not
                // start another search.
                if (!categories.get(position).categoryName.equals(conditions.category))
                {
                    conditions.category = categories.get(position).categoryName;
                    if (conditions.changedListener != null)
                        conditions.changedListener.onChanged(conditions);
                }
                
                // Clearing the second list keeps the last subcategories from showing when the
                // popup opens again.
                listView.setAdapter(null);
            }
            // The popup closes even when conditions is null; only the subcategory branch keeps it
            // open.
            popup.dismiss();
        }
    }

}
