/*
 * Shows the group-buy entry screen. Its list has three header rows (an ad layout, a three-column
 * entry grid and a divider) followed by deals fetched page by page through GroupBuyManager.
 * onCreate builds the views and then settles a city and coordinates, either from values
 * LBSServiceGaode already holds or by activating it and waiting for onLocationChanged or
 * onLocationFailed. Every path ends in searchFirstPage, which resets the shared searchConditions
 * and calls loadGoods. Results come back through onSuccess or onFailure. onLoadMore fetches
 * further pages by bumping the same conditions object, so each request sees whatever fields the
 * last step left.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.groupbuy.GroupBuyCallback;
import so.contacts.hub.groupbuy.GroupBuyManager;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.ui.yellowpage.YellowPageSearchNumberActivity;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.RequestQueueHolder;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.AdOperatLayout;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.CustomListView.OnLoadMoreListener;
import so.contacts.hub.widget.MyGridView;
import so.dratavia.findplug.LBSServiceGaode;
import so.dratavia.findplug.LBSServiceGaode.LBSServiceListener;

public class GroupBuyEntryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, GroupBuyCallback, OnLoadMoreListener, LBSServiceListener {

    /**
     * Mutable search state shared by every request; location callbacks, city selection and paging
     * all write to it before each search.
     */
    GoodsSearchConditions searchConditions = new GoodsSearchConditions("", null);

    private CustomListView listView;
    private GoodsListAdapter goodsAdapter;
    private ArrayList<GroupBuyGoodsInfoBySearch> goodsList = new ArrayList<GroupBuyGoodsInfoBySearch>();

    private String cityName;
    private String gaodeCity;
    private View adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_buy_entry);
        // The views must exist before locateUser runs, since it can start a search that clears and
        // refreshes goodsAdapter.
        initViews();
        locateUser();
    }

    private void locateUser() {
        cityName = LBSServiceGaode.getLocCity();
        gaodeCity = LBSServiceGaode.getCity2();
        // A stored city that matches the located city reuses the stored coordinates. A stored city
        // that differs is searched by that city alone. With no stored city, the located city is
        // used. Whenever the needed data is missing, location is activated and the search waits
        // for its callback.
        if (!TextUtils.isEmpty(cityName)) {
            if (cityName.equals(gaodeCity)) { // 城市仍然是当前城市
                searchConditions.latitude = (float) LBSServiceGaode.getLocLatitude();
                searchConditions.longitude = (float) LBSServiceGaode.getLocLongitude();
                // A zero latitude means no usable fix is stored, so a fresh location is requested
                // instead of searching.
                if (searchConditions.latitude == 0) {
                    LBSServiceGaode.process_activate(this, this);
                } else {
                    searchFirstPage();
                }
            } else { // 不是当前城市
                if (TextUtils.isEmpty(gaodeCity)) {
                    LBSServiceGaode.process_activate(this, this);
                } else {
                    // 直接查询，只获取该城市团购信息
                    searchFirstPage();
                }
            }
        } else {
            if (!TextUtils.isEmpty(gaodeCity)) {
                cityName = gaodeCity;
                searchFirstPage();
            } else {
                LBSServiceGaode.process_activate(this, this);
            }
        }
    }

    @Override
    protected boolean needReset() {
        return true;
    }

    @Override
    public void onLocationChanged(String city, double latitude, double longitude, long time) {
        // A fix in another city does not replace a city already set; coordinates are adopted only
        // for the current city, and the search runs either way.
        if (TextUtils.isEmpty(cityName) || city.equals(cityName)) { // 城市仍然是当前"城市"
            cityName = city;
            gaodeCity = city;
            searchConditions.latitude = (float) latitude;
            searchConditions.longitude = (float) longitude;
            searchConditions.sort = 7;
        }
        searchFirstPage();
    }

    @Override
    public void onLocationFailed() {
        // Without a location, the search falls back to a fixed city string resource and sort 1,
        // keeping whatever coordinates were already set.
        cityName = getString(R.string.beijing);
        searchConditions.sort = 1;
        searchFirstPage();
    }

    private void searchFirstPage() {
        searchConditions.city = cityName;
        // Any non-zero latitude forces sort 7 and overrides a sort 1 set elsewhere;
        // onActivityResult zeroes the coordinates first so that its sort 1 survives.
        if (searchConditions.latitude != 0) {
            searchConditions.sort = 7;
        }
        searchConditions.page = 1;
        // need_top 3 goes only with the first page; onLoadMore resets it to 0 for later pages.
        searchConditions.need_top = 3;
        loadGoods();
    }

    private void initViews() {
        setTitle(R.string.group_buy);

        // 返回键
        findViewById(R.id.simple_image_back).setOnClickListener(this);

        // 无网络布局及按钮
        findViewById(R.id.no_network_layout).setOnClickListener(this);
        listView = (CustomListView) findViewById(R.id.group_buy_goods_list);
        listView.setOnLoadListener(this);
        listView.setAutoLoadMore(true);
        listView.setOnItemClickListener(this);

        // 找号码搜索按钮
        ImageView ivFindNumber = (ImageView) findViewById(R.id.image_title_right);
        ivFindNumber.setVisibility(View.VISIBLE);
        ivFindNumber.setImageResource(R.drawable.groupbuy_find_number_search_btn);
        findViewById(R.id.layout_title_right).setOnClickListener(this);

        // The header rows are added in display order (ad, entry grid, divider), all before
        // setAdapter.
        adView = new AdOperatLayout(GroupBuyEntryActivity.this);
        listView.addHeaderView(adView);

        LinearLayout entryListLayout = new LinearLayout(this);
        entryListLayout.setBackgroundColor(getResources().getColor(R.color.white));
        MyGridView entryListGrid = new MyGridView(this);
        // The gray grid background shows through the 1-pixel spacing between cells.
        entryListGrid.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        entryListGrid.setSelector(new ColorDrawable());
        entryListGrid.setNumColumns(3);
        entryListGrid.setHorizontalSpacing(1);
        entryListGrid.setVerticalSpacing(1);
        // 顶部入口列表
        String[] entryList = GroupBuyManager.getEntryList(this);
        entryListLayout.addView(entryListGrid);
        EntryAdapter entryAdapter = new EntryAdapter(this, entryList);
        entryListGrid.setAdapter(entryAdapter);
        entryListGrid.setOnItemClickListener(new EntryItemClickListener(this, entryList));
        listView.addHeaderView(entryListLayout);

        View dividerView = View.inflate(this, R.layout.groupbuy_list_divider_layout, null);
        listView.addHeaderView(dividerView);

        goodsAdapter = new GoodsListAdapter(this, goodsList);
        listView.setAdapter(goodsAdapter);

        // The loading dialog stays up until a result, a failure or the offline check dismisses it.
        showLoadingDialog();
    }

    protected void loadGoods() {
        // Clearing first drops the old results before a new search; onLoadMore calls searchGoods
        // directly instead, so its pages are appended.
        goodsList.clear();
        goodsAdapter.notifyDataSetChanged();
        if (NetworkUtil.isNetworkAvailable(this)) {
            showLoadingDialog();
            GroupBuyManager.getInstance().searchGoods(searchConditions, this);
        } else {
            // When offline, the footer is hidden and the no-network panel is shown; tapping that
            // panel calls loadGoods again with the same conditions.
            listView.setFooterViewVisibility(View.GONE);
            ((TextView) findViewById(R.id.no_network_text)).setText(R.string.text_neterror_refresh);
            findViewById(R.id.no_network_layout).setVisibility(View.VISIBLE);
            dismissLoadingDialog();
        }
    }

    public void onGoodsLoaded(List<GroupBuyGoodsInfoBySearch> data) {
        // A non-empty page is appended to the running list; an empty or null one marks the end of
        // paging.
        if (data != null && data.size() != 0) {
            goodsList.addAll(data);
            goodsAdapter.setGoods(goodsList);
            // The footer is hidden only once the running total reaches limit.
            listView.onLoadMoreComplete(true);
            if (goodsList.size() >= searchConditions.limit) {
                listView.setFooterViewVisibility(View.GONE);
            }
            dismissLoadingDialog();
        } else {
            // 已经到最后一页了
            listView.setHasNoMoreDataState();

            dismissLoadingDialog();
        }

        // The empty state reuses the no-network panel with a no-data message, and the panel is
        // hidden again once any goods exist.
        if (goodsList.size() == 0) {
            // 没有数据
            ((TextView) findViewById(R.id.no_network_text)).setText(R.string.text_no_group_data);
            findViewById(R.id.no_network_layout).setVisibility(View.VISIBLE);
            listView.setFooterViewVisibility(View.GONE);
        } else {
            findViewById(R.id.no_network_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The cast is unchecked, so result must be a List of GroupBuyGoodsInfoBySearch or null.
        onGoodsLoaded((List<GroupBuyGoodsInfoBySearch>) result);
    }

    @Override
    public void onFailure(String info) {
        // 隐藏等待框
        dismissLoadingDialog();
        listView.onLoadMoreComplete(true);
        // Rolling the page back lets the next load-more retry the page that failed: a failed page
        // 3 sets page to 2, and the retry requests 3 again. Page 1 is never lowered.
        if (searchConditions.page > 1) {
            searchConditions.page--;
        }
        // 判断是否已无数据
        if (goodsList.size() == 0) {
            ((TextView) findViewById(R.id.no_network_text)).setText(R.string.text_no_group_data);
            findViewById(R.id.no_network_layout).setVisibility(View.VISIBLE);
            listView.setFooterViewVisibility(View.GONE);
        } else {
            findViewById(R.id.no_network_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.simple_image_back: // 返回键
            onBackPressed();
            break;

        case R.id.layout_title_right: // 找号码按钮
            Intent intent = new Intent(this, YellowPageSearchNumberActivity.class);
            startActivity(intent);
            break;

        case R.id.no_network_layout: // 无网络布局
            loadGoods();
            break;

        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item from parent's adapter rather than goodsAdapter keeps positions aligned
        // with the header rows; the null check skips rows that have no item.
        GroupBuyGoodsInfoBySearch item = (GroupBuyGoodsInfoBySearch) parent.getAdapter().getItem(position);
        if (item != null) {
            String url = item.groupUrlH5;
            ActionDispatcher.openWebPage(this, getString(R.string.group_buy), url, 0L);
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            // 加载下一页
            searchConditions.page++;
            searchConditions.need_top = 0;
            DebugLog.logInfo(
                    "GroupBuyEntryActivity",
                    "goodsSearchConditions: " + searchConditions.latitude + " , " + searchConditions.longitude);
            GroupBuyManager.getInstance().searchGoods(searchConditions, this);
        } else {
            // 设置加载更多完成
            listView.onLoadMoreComplete(true);
            CommonUtils.showToast(this, R.string.bad_network, false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (goodsAdapter != null) {
            // Teardown stops pending image loads, releases the shared GroupBuyManager, clears the
            // request queue cache and deactivates location.
            goodsAdapter.cancelImageLoads();
        }
        GroupBuyManager.getInstance().release();
        RequestQueueHolder.getRequestQueue().getCache().clear();
        if (goodsList != null) {
            goodsList.clear();
            goodsList = null;
        }
        listView = null;
        LBSServiceGaode.deactivate();
    }

    @Override
    public Integer getAdId() {
        // Supplies this screen's ad code; getAdView returns the header built in initViews, which
        // is null until initViews has run.
        return CmsResultCodes.CODE_10018;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
            // Request code 1 returns the chosen city in the "cityName" extra.
            case 1:
                // 获取用户选择的城市
                cityName = data.getStringExtra("cityName");
                // A city other than the located one is searched by city alone; the coordinates are
                // zeroed so that searchFirstPage keeps sort 1.
                if (!cityName.equals(gaodeCity)) {
                    searchConditions.sort = 1;
                    searchConditions.latitude = 0;
                    searchConditions.longitude = 0;
                    searchFirstPage();
                } else {
                    // Choosing the located city restores the stored coordinates, and a fresh fix
                    // is requested when none is stored.
                    searchConditions.latitude = (float) LBSServiceGaode.getLocLatitude();
                    searchConditions.longitude = (float) LBSServiceGaode.getLocLongitude();
                    if (searchConditions.latitude == 0) {
                        LBSServiceGaode.process_activate(this, this);
                    } else {
                        searchFirstPage();
                    }
                }
                break;
            default:
                break;
            }
        }
    }
}
