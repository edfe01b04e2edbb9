/*
 * Builds the sort, category and region dropdowns for the goods list, each a full-size focusable
 * PopupWindow over one shared two-list layout. Each method returns null when its input list is
 * null, which the activity treats as data not loaded yet. Otherwise it fills the first list and
 * gives that list's click listener the search conditions and the popup, so a choice can update the
 * search. It also gives the backdrop view a listener that holds the popup.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions.SortMethod;
import so.contacts.hub.groupbuy.bean.GroupBuyCategory;
import so.contacts.hub.groupbuy.bean.GroupBuyRegion;

public class GoodsPopupFactory
{

    
    /**
     * Only the first list is used and the second is hidden. Rows show each SortMethod's string
     * resource in the order given.
     */
    public static PopupWindow createSortPopup(GoodsSearchConditions conditions, ArrayList<SortMethod> sortMethods, Context context)
    {
        PopupWindow sortPopup = null;
        if (sortMethods != null)
        {
            // The sort popup leaves out the height cap that the other two apply.
            View sortView = View.inflate(context, R.layout.group_buy_goods_category_popup, null);
            ListView sortLv = (ListView) sortView.findViewById(R.id.first_category_list);

            // The final true makes the popup focusable, so it receives key events such as back
            // while it is shown.
            sortPopup = new PopupWindow(sortView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

            sortView.findViewById(R.id.second_category_list).setVisibility(View.GONE);
            sortView.findViewById(R.id.category_bg).setOnClickListener(new DismissPopupListener(sortPopup));
            
            String[] sortListStrs = new String[sortMethods.size()];
            TextColorHighlightAdapter sortAdapter = new TextColorHighlightAdapter(context, R.layout.common_list_item, sortListStrs);
            for (int i = 0; i < sortListStrs.length; i++)
               sortListStrs[i] = context.getString(sortMethods.get(i).sortNameId); 
            sortLv.setAdapter(sortAdapter);
            sortLv.setOnItemClickListener(new SortMethodClickListener(sortAdapter, conditions, sortMethods, sortPopup));
            // A background is set together with outside-touchable, which older Android versions
            // need before a tap outside closes the popup.
            sortPopup.setBackgroundDrawable(new ColorDrawable(0x22000000));
            sortPopup.setOutsideTouchable(true);
        }
        return sortPopup;
    }

    
    public static PopupWindow createCategoryPopup(GoodsSearchConditions conditions, List<GroupBuyCategory> categories, Context context)
    {
        PopupWindow categoryPopup = null;
        if (categories != null)
        {
            View mainView = View.inflate(context, R.layout.group_buy_goods_category_popup, null);
            // The list area is capped at 70% of the screen height; for example, 1920 px gives
            // (int) 1344.0 = 1344 px.
            int listHeight = (int) (0.7f * context.getResources().getDisplayMetrics().heightPixels);

            categoryPopup = new PopupWindow(mainView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

            mainView.findViewById(R.id.category_list_layout).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, listHeight));
            mainView.findViewById(R.id.category_bg).setOnClickListener(new DismissClickListener(categoryPopup));
            ListView firstCategoryListView = (ListView) mainView.findViewById(R.id.first_category_list);
            ListView secondCategoryListView = (ListView) mainView.findViewById(R.id.second_category_list);

            // The array goes to the adapter before it is filled. HighlightedAdapter passes it on
            // to ArrayAdapter, which wraps an array with Arrays.asList, and that list writes
            // through, so the names assigned below still appear.
            String[] categoryStrs = new String[categories.size()];
            HighlightedAdapter categoryAdapter = new HighlightedAdapter(context, R.layout.common_list_item, categoryStrs);
            for (int i = 0; i < categoryStrs.length; i++)
               categoryStrs[i] = categories.get(i).categoryName; 
            firstCategoryListView.setAdapter(categoryAdapter);
            // The second list is passed in so that a tap on a category with subcategories can fill
            // it.
            firstCategoryListView.setOnItemClickListener(new CategoryItemClickListener(categoryAdapter, categories, context, secondCategoryListView, conditions, categoryPopup));
            
            categoryPopup.setBackgroundDrawable(new ColorDrawable(0x22000000));
            categoryPopup.setOutsideTouchable(true);
        }
        return categoryPopup;
    }


    public static PopupWindow createRegionPopup(GoodsSearchConditions conditions, List<GroupBuyRegion> regions, Context context)
    {
        PopupWindow regionPopup = null;
        if (regions != null)
        {
            View mainView = View.inflate(context, R.layout.group_buy_goods_category_popup, null);
            int listHeight = (int) (0.7f * context.getResources().getDisplayMetrics().heightPixels);

            regionPopup = new PopupWindow(mainView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);

            mainView.findViewById(R.id.category_list_layout).setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, listHeight));
            mainView.findViewById(R.id.category_bg).setOnClickListener(new DismissPopupOnClickListener(regionPopup));
            ListView townListView = (ListView) mainView.findViewById(R.id.first_category_list);
            ListView districtListView = (ListView) mainView.findViewById(R.id.second_category_list);

            // The first list shows only the districts of the first region; RegionClickListener
            // receives the whole region list.
            String[] townStrs = new String[regions.get(0).districts.size()];
            BackgroundHighlightAdapter townAdapter = new BackgroundHighlightAdapter(context, R.layout.common_list_item, townStrs);
            for (int i = 0; i < regions.get(0).districts.size(); i++)
               townStrs[i] = regions.get(0).districts.get(i).districtName; 
            townListView.setAdapter(townAdapter);
            townListView.setOnItemClickListener(new RegionClickListener(townAdapter, regions, context, districtListView, conditions, regionPopup));
            regionPopup.setBackgroundDrawable(new ColorDrawable(0x22000000));
            regionPopup.setOutsideTouchable(true);
        }
        return regionPopup;
    }

}
