/*
 * Shows group-buy goods for one city as a paged list, filtered by category, region and sort order,
 * each chosen from a dropdown popup. onCreate builds the views and then the search conditions,
 * reading the city and category from the launching intent or from the click parameters as JSON.
 * loadCityAndData then sets the city, runs onChanged and requests regions and categories.
 * onChanged resets to page 1, refreshes the filter labels and the category header, and reloadGoods
 * starts a new search whose result returns through onSuccess or onFailure. Scrolling on raises the
 * page and searches again, so searchConditions.page tracks the last page requested.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.GroupBuyCallback;
import so.contacts.hub.groupbuy.GroupBuyManager;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions.OnSearchConditionChangedListener;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions.SortMethod;
import so.contacts.hub.groupbuy.bean.GroupBuyCategory;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.groupbuy.bean.GroupBuyRegion;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;
import so.contacts.hub.ui.yellowpage.YellowPageSearchNumberActivity;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.RequestQueueHolder;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.CustomListView.OnLoadMoreListener;
import so.dratavia.findplug.LBSServiceGaode.LBSServiceListener;

public class GroupBuyGoodsListActivity extends BaseActivity implements OnClickListener, OnItemClickListener, OnSearchConditionChangedListener, GroupBuyCallback, OnLoadMoreListener, LBSServiceListener
{


    private CustomListView listView;

    private GoodsListAdapter goodsAdapter;

    /**
     * The single conditions object is shared with the popups built by GoodsPopupFactory, whose
     * listeners edit it in place.
     */
    private GoodsSearchConditions searchConditions;

    /**
     * Holds every page fetched for the current conditions; reloadGoods empties it and appendGoods
     * extends it.
     */
    private ArrayList<GroupBuyGoodsInfoBySearch> goodsList = new ArrayList<GroupBuyGoodsInfoBySearch>();

    private TextView categoryView;

    private TextView regionView;

    private TextView sortView;

    /**
     * The popups drop down from this view.
     */
    private View anchorView;

    /**
     * Each popup is built on first use and then reused, except the region popup, which a city
     * change discards.
     */
    private PopupWindow categoryPopup;

    private PopupWindow regionPopup;

    private PopupWindow sortPopup;

    /**
     * The choices for the sort popup. This list is rebuilt on each loadCityAndData call, but a
     * popup already built keeps the list it was given.
     */
    private ArrayList<SortMethod> sortMethods;

    private TextView cityView;

    /**
     * Extra header of four shortcut categories, present only while the offline category is
     * selected.
     */
    private View categoryHeaderView;

    /**
     * The city used by loadCityAndData; it is set from the intent, the click parameters, the city
     * picker or a location fix.
     */
    private String cityName;

    List<GroupBuyRegion> regions;
    List<GroupBuyCategory> categories;

    private String location;

    
    /**
     * If the category or region equals the text shown for "all", it is blanked so that label is
     * never sent as a filter value.
     */
    private void resetPlaceholderConditions(GoodsSearchConditions conditions)
    {
        if (getString(R.string.group_buy_all_category).equals(searchConditions.category))
            searchConditions.category = "";
        
        if (getString(R.string.group_buy_all_region).equals(searchConditions.region))
            searchConditions.region = "";
    }

    /**
     * searchConditions must exist before readIntentExtras writes into it; loadCityAndData sets its
     * city again once cityName is known. The starting sort value of 7 stays until a sort is
     * chosen.
     */
    private void initConditions()
    {
        searchConditions = new GoodsSearchConditions(cityName, this);
        searchConditions.sort = 7;
        
        readIntentExtras();
        
        loadCityAndData();
    }



    /**
     * Without click parameters, the city and category come from the extras. With them, a JSON
     * object supplies the city, category and keyword, and the title becomes the keyword, or the
     * category when the keyword is empty.
     */
    private void readIntentExtras()
    {
        Intent intent = getIntent();
        if (null != intent)
        {
            String category = "";
            
            if (TextUtils.isEmpty(mClickParams))
            {
                cityName = intent.getStringExtra("group_buy_city_name");
                category = intent.getStringExtra("group_buy_category");
            }
            else
            {
                try
                {
                    // JSONObject.getString throws on a missing key, which lands in the empty
                    // catch; fields read before that key keep their values.
                    JSONObject jo = new JSONObject(mClickParams);
                    cityName = jo.getString("city");
                    category = jo.getString("category");
                    searchConditions.keyword = jo.getString("keyword");
                    if (TextUtils.isEmpty(searchConditions.keyword))
                        setTitle(category);
                    else
                        setTitle(searchConditions.keyword);
                }
                catch (Exception e)
                {
                }
            }
            
            // Missing extras leave both coordinates at 0.
            searchConditions.latitude = intent.getFloatExtra("group_buy_latitude", 0f);
            searchConditions.longitude = intent.getFloatExtra("group_buy_longitude", 0f);
            // The appointment category is not applied, so the conditions keep their starting
            // category.
            if (!getString(R.string.text_goods_type_appointment).equals(category))
                searchConditions.category = category;
        }
    }

    
    /**
     * This is also the retry path, reached again from the failed panel's click and from the
     * location callbacks. With no network it only shows the error panel. Otherwise onChanged
     * issues the first-page search, and regions and categories are requested through their
     * callbacks.
     */
    private void loadCityAndData()
    {
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            ((TextView) findViewById(R.id.failed_text)).setText(R.string.text_net_error);
            findViewById(R.id.failed_layout).setVisibility(View.VISIBLE);
        }
        else
        {
            showLoadingDialog();
            
            cityView.setText(cityName);
            searchConditions.city = cityName;
            // This runs before regions and categories arrive, so the first search uses whatever
            // category came from the intent.
            onChanged(searchConditions);
            
            GroupBuyManager.getInstance().loadRegions(cityName, new RegionsCallback(this));
            GroupBuyManager.getInstance().loadCategories(new CategoriesCallback(this));
            
            sortMethods = new ArrayList<SortMethod>();
            sortMethods.add(SortMethod.near);
            sortMethods.add(SortMethod.best);
            sortMethods.add(SortMethod.newest);
            sortMethods.add(SortMethod.sheapest);
            sortMethods.add(SortMethod.most);
            sortMethods.add(SortMethod.expansive);
        }
    }

    /**
     * Connects the filter bar, the list and the city label to this activity's click, item and
     * load-more callbacks. The city label starts from SelectedCity until loadCityAndData
     * overwrites it.
     */
    private void initViews()
    {
        setTitle(R.string.group_buy);

        ImageView menuIcon = (ImageView) findViewById(R.id.left_icon);
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setImageResource(R.drawable.ic_contact_mine);
        findViewById(R.id.left).setOnClickListener(this);

        findViewById(R.id.failed_layout).setOnClickListener(this);
        listView = (CustomListView) findViewById(R.id.listview);
        listView.setOnLoadListener(this);

        goodsAdapter = new GoodsListAdapter(getApplicationContext(), goodsList);
        listView.setAdapter(goodsAdapter);
        
        listView.setAutoLoadMore(true);
        
        listView.setOnItemClickListener(this);

        anchorView = findViewById(R.id.layout2);
        findViewById(R.id.layout_category).setOnClickListener(this);
        findViewById(R.id.layout_region).setOnClickListener(this);
        findViewById(R.id.layout_sort).setOnClickListener(this);
        categoryView = (TextView) findViewById(R.id.text_category);
        regionView = (TextView) findViewById(R.id.text_region);
        sortView = (TextView) findViewById(R.id.text_sort);
        
        cityView = (TextView) findViewById(R.id.city_select);
        cityView.setText(SelectedCity.getInstance().getCityName());
        cityView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_navi_distance_pin_color), null, null, null);
        cityView.setTextColor(getResources().getColor(R.color.blue_text_color));
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        cityView.setOnClickListener(this);
    }

    /**
     * The list is emptied before searching, so appendGoods accumulates from zero; the search
     * still running for the former conditions is cancelled, so it cannot answer into it.
     * onChanged has already reset the page to 1.
     */
    protected void reloadGoods()
    {
        showLoadingDialog();
        GroupBuyManager.getInstance().cancelSearch();
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        resetPlaceholderConditions(searchConditions);
        GroupBuyManager.getInstance().searchGoods(searchConditions, GroupBuyGoodsListActivity.this);
    }

    /**
     * A null or empty batch marks the list as having no more data. A non-empty batch is appended.
     * The footer is hidden only once the accumulated count reaches searchConditions.limit; the
     * dialog is dismissed and load-more completed either way.
     */
    public void appendGoods(List<GroupBuyGoodsInfoBySearch> goods)
    {
        if (goods == null || goods.size() == 0)
        {
            listView.setHasNoMoreDataState();
            dismissLoadingDialog();
        }
        else
        {
            goodsList.addAll(goods);
            goodsAdapter.setGoods(goodsList);
            listView.onLoadMoreComplete(true);
            // For example, with a limit of 20, two batches of 10 reach 20 together, and the second
            // batch hides the footer.
            if (goodsList.size() >= searchConditions.limit)
            {
                listView.setFooterViewVisibility(View.GONE);
            }
            dismissLoadingDialog();
        }

        // This check runs after either branch, so an empty first page shows the no-data panel
        // while an empty later page leaves the list visible.
        if (goodsList.size() == 0)
        {
            ((TextView) findViewById(R.id.failed_text)).setText(R.string.text_no_data);
            findViewById(R.id.failed_layout).setVisibility(View.VISIBLE);
            listView.setFooterViewVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.failed_layout).setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request 1 that carries "cityName" switches the city and reloads regions,
        // categories and goods. The old city's regions, region popup and chosen region are
        // dropped, so the popup is built anew from the new city's regions.
        if (data != null && resultCode == RESULT_OK && requestCode == 1)
        {
            cityName = data.getStringExtra("cityName");
            regions = null;
            regionPopup = null;
            searchConditions.region = "";
            loadCityAndData();
        }
    }
    

    @Override
    public void onChanged(GoodsSearchConditions conditions)
    {
        // Every change of conditions restarts from page 1; reloadGoods at the end clears the list
        // and searches again.
        conditions.page = 1;
        
        if (TextUtils.isEmpty(conditions.category))
            categoryView.setText(R.string.group_buy_all_category);
        else
            categoryView.setText(conditions.category);

        if (TextUtils.isEmpty(conditions.region))
            regionView.setText(R.string.group_buy_all_region);
        else
            regionView.setText(conditions.region);
            
            
        // Sort value 1 gets a fixed label; any other value is mapped through
        // SortMethod.getSortMethod.
        if (conditions.sort == 1)
            sortView.setText(R.string.group_buy_sort_near);
        else
        {
            sortView.setText(SortMethod.getSortMethod(conditions.sort).sortNameId);
        }
        
        // The shortcut header exists only for the offline category. It is built once and kept
        // while that category stays selected.
        if (getString(R.string.group_buy_category_type_offline).equals(conditions.category))
        {
            if (categoryHeaderView == null)
            {
                categoryHeaderView = View.inflate(this, R.layout.header_category, null);
                
                // Expects four comma-separated names; for example "a,b,c,d" fills category1 to
                // category4 in order, and any other count leaves the layout's own texts.
                String categoryStr = getSharedPreferences("Shared_prefs_yellow_page", MODE_MULTI_PROCESS).getString("group_delicacy_category", "");
                if (!TextUtils.isEmpty(categoryStr))
                {
                    String subCategoryStrs[] = categoryStr.split(",");
                    if (subCategoryStrs.length == 4)
                    {
                        ((TextView) categoryHeaderView.findViewById(R.id.category1)).setText(subCategoryStrs[0]);
                        ((TextView) categoryHeaderView.findViewById(R.id.category2)).setText(subCategoryStrs[1]);
                        ((TextView) categoryHeaderView.findViewById(R.id.category3)).setText(subCategoryStrs[2]);
                        ((TextView) categoryHeaderView.findViewById(R.id.category4)).setText(subCategoryStrs[3]);
                     }
                }
                categoryHeaderView.findViewById(R.id.category1).setOnClickListener(this);
                categoryHeaderView.findViewById(R.id.category2).setOnClickListener(this);
                categoryHeaderView.findViewById(R.id.category3).setOnClickListener(this);
                categoryHeaderView.findViewById(R.id.category4).setOnClickListener(this);
                listView.addHeaderView(categoryHeaderView);
            }
        }
        else
        {
            // Leaving the offline category removes the header, so it is rebuilt from preferences
            // if that category is chosen again.
            listView.removeHeaderView(categoryHeaderView);
            categoryHeaderView = null;
        }
        
        reloadGoods();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.failed_layout:
                loadCityAndData();
            break;

            case R.id.left:
                startActivity(new Intent(this, YellowPageSearchNumberActivity.class));
            break;

            // The picker hands the chosen city back to onActivityResult as request 1.
            case R.id.city_select:
                Intent citySelect = new Intent(this, YellowPageCitySelectActivity.class);
                citySelect.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, GroupBuyGoodsListActivity.class.getSimpleName());
                citySelect.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY, YellowPageCitySelectActivity.SHOW_MODE_NORMAL);
                startActivityForResult(citySelect, 1);
            break;
            
            // Popups are built on first tap and reused; a city change drops the region popup. Until
            // categories or regions have loaded, the factory returns null and the tap does nothing.
            case R.id.layout_category:
                if (null == categoryPopup)
                    categoryPopup = GoodsPopupFactory.createCategoryPopup(searchConditions, categories, this);
                if (null != categoryPopup)
                    categoryPopup.showAsDropDown(anchorView);
            break;

            case R.id.layout_region:
                if (null == regionPopup)
                    regionPopup = GoodsPopupFactory.createRegionPopup(searchConditions, regions, this);
                if (null != regionPopup)
                    regionPopup.showAsDropDown(anchorView);
            break;

            case R.id.layout_sort:
                if (null == sortPopup)
                    sortPopup = GoodsPopupFactory.createSortPopup(searchConditions, sortMethods, this);
                if (null != sortPopup)
                    sortPopup.showAsDropDown(anchorView);
            break;
            
            case R.id.category1:
            case R.id.category2:
            case R.id.category3:
            case R.id.category4:
                // A shortcut tap uses the tapped label as the category and restarts the search
                // through onChanged.
                searchConditions.category = ((TextView)v).getText().toString().trim();
                onChanged(searchConditions);
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buy_goods_list);
        // initViews must run first, because initConditions can reach onChanged, which writes to
        // the views that initViews finds.
        initViews();
        initConditions();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(goodsAdapter != null)
            goodsAdapter.cancelImageLoads();
        GroupBuyManager.getInstance().cancelRequests();
        RequestQueueHolder.getRequestQueue().getCache().clear();
        if (goodsList != null)
        {
            goodsList.clear();
            goodsList = null;
        }
        listView = null;
    }

    @Override
    public void onFailure(String errorMsg)
    {
        listView.onLoadMoreComplete(true);
        dismissLoadingDialog();
        // A failed page is given back. For example, a failure on page 3 leaves page 2, so the next
        // onLoadMore asks for page 3 again; page 1 stays at 1.
        if (searchConditions.page > 1)
        {
            searchConditions.page--;
        }
        
        if (goodsList.size() == 0)
        {
            ((TextView) findViewById(R.id.failed_text)).setText(R.string.text_no_data);
            findViewById(R.id.failed_layout).setVisibility(View.VISIBLE);
            listView.setFooterViewVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.failed_layout).setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // While the offline header is shown, the list's adapter wraps it and returns null for the
        // header's position, which the check skips.
        Object obj = parent.getAdapter().getItem(position);
        if (null != obj)
        {
            GroupBuyGoodsInfoBySearch goods = (GroupBuyGoodsInfoBySearch) obj;
            // Opens the goods' H5 detail URL in a web page titled with the group-buy string.
            String detailUrl = goods.groupUrlH5;
            ActionDispatcher.openWebPage(this, getString(R.string.group_buy), detailUrl, 0L);
        }
    }


    @Override
    public void onSuccess(Object obj)
    {
        // The manager's result is cast to a goods list; appendGoods handles null and empty
        // results.
        appendGoods((List<GroupBuyGoodsInfoBySearch>) obj);
    }


    @Override
    public void onLoadMore()
    {
        if (NetworkUtil.isNetworkAvailable(this))
        {
            // The page is raised before the request and lowered again by onFailure if the request
            // fails.
            ++searchConditions.page;
            GroupBuyManager.getInstance().searchGoods(searchConditions, this);
        }
        else
        {
            // Offline with nothing loaded shows the network error panel; with goods already
            // listed, only a toast appears, and load-more stops.
            if (goodsList.size() == 0)
            {
                ((TextView) findViewById(R.id.failed_text)).setText(R.string.text_net_error);
                findViewById(R.id.failed_layout).setVisibility(View.VISIBLE);
            }
            listView.onLoadMoreComplete(true);
            listView.setFooterViewVisibility(View.GONE);
            CommonUtils.showToast(this, R.string.error_net_toast, false);
        }
    }

    
    @Override
    public void onLocationChanged(String cityName, double latitude, double longitude, long time)
    {
        // The located city fills cityName only when none was given. When the set city is the
        // located one, the fix updates the search coordinates instead.
        this.location = cityName;
        
        if (TextUtils.isEmpty(this.cityName))
            this.cityName = cityName;
        else if (cityName.equals(this.cityName))
        {
            searchConditions.latitude = (float) latitude;
            searchConditions.longitude = (float) longitude;
        }
        
        // Every location fix reloads, even when only the coordinates changed.
        loadCityAndData();
    }

    
    @Override
    public void onLocationFailed()
    {
        // Without a location, the city from the shenzhen string resource is used and loading
        // starts.
        this.cityName = getString(R.string.shenzhen);
        loadCityAndData();
    }
}
