/*
 * Shows nearby food shops found by a network search around the caller's or the device's location,
 * with category and sort filters, paging, pull-to-refresh and a map view. onCreate reads the
 * launch parameters. refreshLocation then either starts location or, when city and coordinates are
 * already known, calls createSolution directly; onLocationChanged starts the search through
 * CreateSolutionTask. Results come back in onResult, which merges them into items, the list shared
 * with ShopListAdapter. The helper classes in this package read and write the package-private
 * fields, and list clearing, refresh completion and error toasts go through message codes sent to
 * the handler.
 */
package so.contacts.hub.delicacy;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import so.contacts.hub.R;
import so.contacts.hub.adapter.ShopListAdapter;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.core.Config;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.search.NetSearchStrategy;
import so.contacts.hub.search.SearchCallback;
import so.contacts.hub.search.SearchManager;
import so.contacts.hub.search.Solution;
import so.contacts.hub.search.bean.SearchInfo;
import so.contacts.hub.search.similarity.ResultMerger;
import so.contacts.hub.ui.yellowpage.YellowPageMapActivity;
import so.contacts.hub.ui.yellowpage.YellowPageSearchNumberActivity;
import so.contacts.hub.ui.yellowpage.YellowPageShopDetailActivity;
import so.contacts.hub.ui.yellowpage.bean.SearchItemImage;
import so.contacts.hub.ui.yellowpage.bean.SearchItemLocalImage;
import so.contacts.hub.ui.yellowpage.bean.YellowParams;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.ProgressDialog;
import so.dratavia.findplug.BaiduBusiness;
import so.dratavia.findplug.LBSServiceGaode;
import so.dratavia.findplug.YelloPageItem;

public class YellowPageDelicacyActivity extends BaseRemindActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SearchCallback,
		CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener, LBSServiceGaode.LBSServiceListener {

	static final String TAG = YellowPageDelicacyActivity.class.getSimpleName();

	/**
	 * Returned by remindCode(). Only the plain-extras branch of loadParams sets it, defaulting to
	 * -1 there; otherwise it stays 0.
	 */
	private int remindCodeValue;

	RelativeLayout noticeLayout;

	private TextView noticeText;
	private TextView mapButton;

	CustomListView listView;

	/**
	 * Set from the last result's hasMore. onLoadMore searches again only when it is true, and
	 * reloadData and a load-more attempt without network clear it.
	 */
	private boolean hasMore = false;

	/**
	 * Time in milliseconds of the last refresh that actually reloaded. onRefresh compares against
	 * it to ignore repeats within 15 seconds.
	 */
	private long lastRefreshTime = 0;

	/**
	 * Category sent to the search. loadParams falls back to the default category string when it is
	 * empty, and picking the first category entry resets it to that default.
	 */
	String category;

	private String keyword;

	private ProgressDialog progressDialog;

	/**
	 * Accumulated results. onResult merges each page into it and may replace it with a sorted
	 * copy, which is why the adapter receives it again through setData.
	 */
	List<YelloPageItem> items;

	ShopListAdapter adapter;

	TextView categoryText;

	TextView sortText;

	CommonDialog filterDialog;

	String[] categoryNames; // 品类的名字

	String[] sortNames; // 排序的名字

	private SearchItemImage itemImage;

	/**
	 * Shared with ConnectivityReceiver, which reloads data only when this changes from false to
	 * true.
	 */
	boolean networkAvailable = true;

	/**
	 * Zero coordinates, like an empty city, make refreshLocation start location instead of
	 * searching.
	 */
	double latitude = 0.0;
	double longitude = 0.0;

	String city = null;

	int categoryIndex = 0;

	int sortIndex = 0;

	// 4096: 品类对话框, 4097: 排序对话框
	int filterType = -1;

	String selectedCategory = "";

	String selectedSort = "";

	/**
	 * Matched to sortNames by position: position 0 gives 7, position 1 gives 3 and position 2
	 * gives 1. sortType starts at 7 to match the first entry.
	 */
	int sortCodes[] = { 7, 3, 1 };

	int sortType = 7;
	/**
	 * Deal filter sent to the search: 1 only when sortType is 1, otherwise -1.
	 */
	int hasDeal = -1;

	private ImageLoader imageLoader;

	private Solution solution;

	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

	/**
	 * Same values as the literals MessageHandler switches on for clearing the list and ending the
	 * refresh.
	 */
	private final int MSG_CLEAR_LIST = 0x2001;
	private final int MSG_REFRESH_DONE = 0x2003;

	/**
	 * Bound to this activity and also handed to each Solution as its main handler.
	 */
	Handler handler = new MessageHandler(this);

	private AdapterView.OnItemClickListener itemClickListener = new FilterItemClickListener(this);

	private SearchManager searchManager;

	public YellowPageDelicacyActivity() {
	}

	@Override
	public String getServiceName() {
		return getClass().getName();
	}

	@Override
	public String getServiceNameByUrl() {
		return null;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_bar_back) {
			finish();
		} else if (id == R.id.notice_layout) {
			refreshLocation();
		} else if (id == R.id.category_layout) {
			AnalyticsUtil.onEvent(this, "cnt_delicacy_filter");
			// The shared filter dialog and FilterItemClickListener read filterType to tell whether
			// the list holds categories or sort options.
			filterType = 4096;
			showFilterDialog();
		} else if (id == R.id.sort_layout) {
			AnalyticsUtil.onEvent(this, "cnt_delicacy_filter");
			filterType = 4097;
			showFilterDialog();
		} else if (id == R.id.right_second_button) { // 数字查询键
			AnalyticsUtil.onEvent(this, "cnt_delicacy_search");
			Intent indent = new Intent(this, YellowPageSearchNumberActivity.class);
			startActivity(indent);
		} else if (id == R.id.right_button) { // 地图键
			AnalyticsUtil.onEvent(this, "cnt_delicacy_map");
			Intent indent = new Intent(this, YellowPageMapActivity.class);
			indent.putExtra("title", getString(R.string.yellow_page_category_food));
			// Copies the current results into a new ArrayList, so the map screen receives a
			// serializable copy rather than the adapter's list.
			List<YelloPageItem> lists = new ArrayList<YelloPageItem>();
			lists.addAll(items);
			indent.putExtra("result_key", (Serializable) lists);
			startActivity(indent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellowpage_delicacy_activity);
		// Must run first, because it sets keyword, category, location and itemImage, which are
		// used below.
		loadParams(); // 获取Intent传参

		// Creates progressDialog, which initViews needs when it attaches the cancel listener.
		showProgress();

		// 品类和筛选信息
		categoryNames = getResources().getStringArray(R.array.yellow_page_categories);
		sortNames = getResources().getStringArray(R.array.yellow_page_service);

		// 参数DebugLog部分
		DebugLog.logDebug(TAG, "-----------" + keyword + category + "---" + remindCodeValue + city + latitude + longitude);
		// 初始化ImageLoader
		int resId = R.drawable.yellow_page_restaurant_default;
		// A default image name from the launch parameters replaces the built-in placeholder; it is
		// looked up by name among the app's drawables.
		if (itemImage != null && !TextUtils.isEmpty(itemImage.getDefaultImg()))
			resId = this.getResources().getIdentifier(itemImage.getDefaultImg(), "drawable", this.getPackageName());

		int imageSize = getResources().getDimensionPixelSize(R.dimen.yellow_page_item_img_w);
		imageLoader = new ImageLoaderBuilder(this).build(resId, imageSize);

		items = new ArrayList<YelloPageItem>();
		// Needs imageLoader, items and progressDialog to exist already, because the adapter and
		// dialog listeners are set up from them.
		initViews();

		searchManager = new SearchManager();

		// 逐级定位
		refreshLocation();

		// Registered after the first location request; onDestroy unregisters it.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases what onCreate and initViews set up: image loader, location service, adapter,
		// connectivity receiver and search manager.
		imageLoader.release();
		LBSServiceGaode.deactivate(); // 销毁定位组件
		if (adapter != null) {
			adapter.release();
		}

		unregisterReceiver(connectivityReceiver);

		searchManager.destroy();
	}

	@Override
	public boolean needMatchExpandParam() {
		return true;
	}

	@Override
	protected boolean needReset() {

		return true;
	}

	@Override
	public Integer remindCode() {

		return remindCodeValue;
	}

	@Override
	public Integer getAdId() {
		return CmsResultCodes.CODE_10020;
	}

	/*
	 * 条目点击事件，位置0为列表头部
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions count the list's headers first. Positions past the items are ignored.
		int index = position - listView.getHeaderViewsCount();
		if (index >= 0 && index < items.size()) {
			YelloPageItem item = items.get(index);
			// 如果条目为空则点击不做任何处理
			if (item != null) {
				Intent intent = new Intent(this, YellowPageShopDetailActivity.class);
			
				Bundle bundle = new Bundle();
				// Applies the caller's default image and keyword-matched images to the item before
				// it is passed on.
				if (itemImage != null) {
					applyLocalImage(item);
				}

				bundle.putSerializable("YelloPageItem", item);
				// 2 is also the default when the extra is missing. In that case, a
				// TargetIntentParams extra, if present, supplies the category ID and is forwarded
				// to the detail screen.
				long categoryId = this.getIntent().getLongExtra("CategoryId", 2L);
				if (categoryId == 2L) {
					YellowParams yellowParams = (YellowParams) this.getIntent().getSerializableExtra("TargetIntentParams");
					if (yellowParams != null) {
						intent.putExtra("TargetIntentParams", yellowParams);
						categoryId = yellowParams.getCategory_id();
					}
				}
				intent.putExtra("CategoryId", categoryId);
				intent.putExtra("ItemId", this.getIntent().getLongExtra("ItemId", 0));
				intent.putExtras(bundle);
				startActivity(intent);

			}
		}
	}

	/*
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Without network, it shows the no-network toast after 300 ms, stops further paging and
		// ends the loading footer.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			handler.sendEmptyMessageDelayed(626, 300);
			hasMore = false;
			listView.onLoadMoreComplete(true);
			return;
		}

		if (hasMore) {
			AnalyticsUtil.onEvent(this, "cnt_delicacy_more");

			DebugLog.logDebug(TAG, "onLoadMore");

			// Searches again with the Solution last set on searchManager by createSolution.
			searchManager.search("2");
		} else {
			listView.onLoadMoreComplete(true);
		}

	}

	/*
	 * 定位获得位置信息
	 * 
	 * @param location 城市
	 * 
	 * @param latitude 纬度
	 * 
	 * @param longitude 经度
	 * 
	 * @param current_time
	 */
	@Override
	public void onLocationChanged(String location, double latitude, double longitude, long current_time) {
		DebugLog.logDebug(TAG, "定位完成 " + "city:" + location + " latitude:" + latitude + " longitude:" + longitude + " time:"
				+ current_time);
		// Stops location once a fix arrives.
		LBSServiceGaode.deactivate();
		city = location;
		this.latitude = latitude;
		this.longitude = longitude;
		// Ends any pull-to-refresh still in progress, before the search is started.
		handler.sendEmptyMessage(MSG_REFRESH_DONE);

		if (!TextUtils.isEmpty(city)) {
			// 定位成功进行网络搜索
			if (NetworkUtil.isNetworkAvailable(this)) {
				// Passes city and coordinates to a CreateSolutionTask run through Config.execute,
				// rather than calling createSolution here.
				Config.execute(new CreateSolutionTask(this, latitude, longitude, city));
			} else { // else 没有网络
				handler.sendEmptyMessage(626);
			}
		} else {
			// An empty city counts as a failed location.
			onLocationFailed();
		}
	}

	/*
	 * 定位失败处理
	 */
	@Override
	public void onLocationFailed() {
		DebugLog.logDebug(TAG, "ON LOCATION FAILED--");
		handler.sendEmptyMessage(627);
	}

	/*
	 * 请求搜索数据结构
	 * 
	 * @param sol
	 * 
	 * @param data
	 * 
	 * @param resultList
	 * 
	 * @param hasMore
	 */
	@Override
	public void onResult(Solution sol, Map<Integer, List<YelloPageItem>> data, List<YelloPageItem> resultList, boolean hasMore) {
		DebugLog.logDebug(TAG, "onResult--------");
		if (this == null || this.isFinishing())
			return;
		if (sol == null) {
			DebugLog.logError(TAG, "onResult sol is null");
			return;
		}

		// 临时变量
		List<YelloPageItem> lists = resultList;
		// A null page is treated as an empty one.
		if (lists == null) {
			lists = new ArrayList<YelloPageItem>();
		}
		DebugLog.logDebug(TAG, "onResult sol.hasMore=" + sol.isHasMore() + " hasMore=" + hasMore + " size=" + lists.size()
				+ " total_size=" + this.items.size());
		// Proceeds when this page has items, more pages remain, or earlier items are already held.
		// Only an empty first page with nothing more to fetch falls through to the no-data toast.
		if ((lists != null && lists.size() != 0) || (sol.isHasMore()) || (this.items.size() != 0)) {
			ResultMerger.merge(this.items, lists);
			if (this.sortIndex != 0) {
				// For the second sort option (sort code 3), shops without deals are removed and
				// items is replaced by a sorted copy. The adapter only sees that copy after the
				// setData call below.
				if (this.sortIndex == 1) { // 模拟筛选出优惠信息
					removeNoDeal(this.items);
					this.items = sortItems(this.items);
				}
			}

			this.hasMore = sol.isHasMore();
			// 如果默认搜索结果不足20条，而且有分页未取，提交搜索
			if (lists.size() < 20 && sol.isHasMore()) {
				DebugLog.logDebug(TAG, "onResult reschdule");
				// For example, a page of 12 with more pages left triggers another search and keeps
				// the progress dialog up. A page of 20, or any page when nothing more remains, is
				// displayed.
				searchManager.search("3");
			} else {
				DebugLog.logDebug(TAG, "onResult reschdule");
				hideProgress();
				// setData is needed because items may be a new list after sorting.
				this.adapter.setData(this.items);
				this.adapter.notifyDataSetChanged();
				this.listView.setVisibility(View.VISIBLE);
			}
		} else { // 没有数据，并且不能再加载更多了
			hideProgress();

			Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
		}

		// 如果没有结果，给出无结果的桔条
		if (this.items.size() == 0) {
			// This check runs after either branch, so an empty list also swaps in the no-result
			// notice, even while a follow-up search is pending.
			listView.setVisibility(View.GONE);
			showNotice(3);
		}

		// Ends the load-more footer for every result that passed the checks above.
		this.listView.onLoadMoreComplete(true);
	}

	/**
	 * 无优惠删除
	 * 
	 * @param items
	 */
	public static void removeNoDeal(List<YelloPageItem> items) {
		if (items != null) {
			// Removes items in place through the iterator. Each item's data must be a
			// BaiduBusiness, or the cast fails; a null list is ignored.
			Iterator<YelloPageItem> it = items.iterator();
			while (it.hasNext()) {
				YelloPageItem item = it.next();
				BaiduBusiness product = (BaiduBusiness) item.getData();
				if (product.has_deal == 0) { // 无优惠时删除
					it.remove();
				}
			}
		}
	}

	/**
	 * 综合排序，返回排序后的新列表
	 * 
	 * @param items
	 */
	public static List<YelloPageItem> sortItems(List<YelloPageItem> items) {
		// Sorts a copy with ItemComparator and returns it, leaving the input list unchanged. A
		// null input is returned as null.
		List<YelloPageItem> resItems = items;

		if (items != null) {
			List<YelloPageItem> itemsTemp = new ArrayList<YelloPageItem>();
			itemsTemp.addAll(items);
			Collections.sort(itemsTemp, new ItemComparator());
			resItems = itemsTemp;
		}
		return resItems;
	}

	/**
	 * 创建Solution对象，及搜索方案。
	 * 
	 * @param latitude
	 * @param longitude
	 * @param cityName
	 */
	final void createSolution(double latitude, double longitude, String cityName) {
		// Built from the current keyword, category, sortType and hasDeal fields, so filter changes
		// must set those fields before calling.
		SearchInfo info = new SearchInfo();
		info.setWords(keyword);
		info.setCategory(this.category);
		info.setDianpingSort(this.sortType);
		info.setHas_deal(this.hasDeal);
		info.setNeedHead(false);
		DebugLog.logDebug(TAG, "createSolution entry:4 words:" + keyword + " category:" + this.category
				+ " sort:" + this.sortType + " hasDeal:" + this.hasDeal);

		solution = NetSearchStrategy.createSolution(this.keyword, info);
		// If no Solution is created, no search starts.
		if (solution != null) {
			solution.setActivity(this);
			solution.setEntry(4);
			// The activity, entry 4, the handler and the location inputs are attached before
			// searchManager takes the Solution and runs its first search.
			solution.setMainHandler(handler);
			solution.setInputCity(cityName);
			solution.setInputLatitude(latitude);
			solution.setInputLongtitude(longitude);
			DebugLog.logDebug(TAG, solution.toString());
			searchManager.setSolution(solution);
			searchManager.search("1");
		}
	}

	/**
	 * initViews 初始化布局
	 */
	private void initViews() {
		// 标题部分
		findViewById(R.id.top_bar_back).setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.top_bar_title);
		// mTitleContent is an inherited field. When it is empty, the default header string is used
		// and stored back into it.
		if (TextUtils.isEmpty(mTitleContent)) { // 没有传
			mTitleContent = getResources().getString(R.string.yellow_page_header);
		}
		title.setText(mTitleContent); // 动态传入标题

		noticeText = (TextView) findViewById(R.id.notice_text);

		// 无网络提示
		noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
		noticeLayout.setOnClickListener(this);

		// 数字搜索按钮
		ImageView searchBtn = (ImageView) findViewById(R.id.right_second_button);
		searchBtn.setImageResource(R.drawable.btn_search_number);
		searchBtn.setVisibility(View.VISIBLE);
		searchBtn.setOnClickListener(this);
		searchBtn.setBackgroundResource(R.drawable.selector_black_button);
		searchBtn.setClickable(true);

		// 地图按钮
		mapButton = (TextView) findViewById(R.id.right_button);
		mapButton.setVisibility(View.VISIBLE);
		// The map button shows only its icon, with empty text.
		mapButton.setText("");
		mapButton.setCompoundDrawablesWithIntrinsicBounds(this.getResources().getDrawable(R.drawable.btn_map), null, null, null);
		mapButton.setTextColor(this.getResources().getColor(R.color.title_text));
		mapButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mapButton.setOnClickListener(this);
		mapButton.setBackgroundResource(R.drawable.selector_black_button);

		// 品类和筛选按钮
		categoryText = (TextView) findViewById(R.id.category_text);
		sortText = (TextView) findViewById(R.id.sort_text);
		findViewById(R.id.category_layout).setOnClickListener(this);
		findViewById(R.id.sort_layout).setOnClickListener(this);

		// 列表部分
		listView = (CustomListView) findViewById(R.id.merchant_listview);
		// Stays hidden until onResult has data to show.
		listView.setVisibility(View.GONE);

		// 列表部分点击事件
		listView.setOnItemClickListener(this);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);
		// 对CustomListView初始化
		listView.setCanLoadMore(true);
		listView.setAutoLoadMore(true);
		listView.setCanRefresh(true);

		// 列表Adapter
		adapter = new ShopListAdapter(this, items, imageLoader, itemImage);
		adapter.setShowDistance(true);
		listView.setAdapter(adapter);

		findViewById(R.id.top_bar_back).setOnClickListener(this);
		// Relies on showProgress having already created progressDialog earlier in onCreate.
		progressDialog.setOnCancelListener(new CancelListener(this));

		// 品类和筛选对话框
		filterDialog = CommonDialogFactory.getListCommonDialog(this);
		filterDialog.setListViewItemClickListener(itemClickListener);
	}

	/**
	 * 刷新或二级定位：已有位置时直接搜索，否则先开启定位
	 */
	private void refreshLocation() {
		DebugLog.logDebug(TAG, "refreshRelocation");
		if (NetworkUtil.isNetworkAvailable(this)) {
			noticeLayout.setVisibility(View.GONE);
			// When launched without City, Latitude and Longtitude extras, the 0.0 defaults start
			// location. With all three set, the search starts immediately.
			if (TextUtils.isEmpty(city) || latitude == 0 || longitude == 0) {
				DebugLog.logDebug(TAG, "开启定位");
				LBSServiceGaode.process_activate(this, this);
			} else {
				createSolution(latitude, longitude, city);
			}
		} else {
			// Without network, the progress dialog is hidden and the no-network notice is shown.
			// Tapping the notice calls this method again.
			hideProgress();
			showNotice(1);
		}
	}

	/**
	 * 展示筛选或分类对话框
	 */
	private void showFilterDialog() {
		// 展示类型
		if (filterType == 4096) {
			// Both lists pass 5 to setListViewHeightBasedOnChildren and pre-check the current
			// choice. Only the category list also scrolls to that choice.
			if (filterDialog != null) {
				filterDialog.setTitle(getString(R.string.category));
				filterDialog.setSingleChoiceListViewDatas(categoryNames);
				CommonDialog.setListViewHeightBasedOnChildren(filterDialog.getListView(), 5);
				filterDialog.getListView().setItemChecked(categoryIndex, true);
				filterDialog.getListView().setSelection(categoryIndex);
				filterDialog.show();
			}
		} else if (filterType == 4097) { // 页面上展示服务的筛选部分
			if (filterDialog != null) {
				filterDialog.setTitle(getString(R.string.sort));
				filterDialog.setSingleChoiceListViewDatas(sortNames);
				CommonDialog.setListViewHeightBasedOnChildren(filterDialog.getListView(), 5);
				filterDialog.getListView().setItemChecked(sortIndex, true);
				filterDialog.show();
			}
		}
	}

	/**
	 * showProgress 显示处理中进度框
	 */
	final void showProgress() {
		// Created once and then reused; show is skipped when the dialog is already visible.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, false, null);
			progressDialog.setMessage(getString(R.string.loading_data));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}

	}

	/**
	 * hideProgress 隐藏进度框
	 */
	final void hideProgress() {
		// Does nothing before the first showProgress, or when the dialog is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/*
	 * 刷新本页面，15秒内重复刷新只结束刷新状态
	 */
	@Override
	public void onRefresh() {

		long cur_refresh_time = System.currentTimeMillis();
		// For example, a refresh 10 s after the last real reload only ends the refresh state. One
		// at 16 s stores the new time and reloads.
		if (cur_refresh_time - lastRefreshTime < (15 * 1000)) {
			handler.sendEmptyMessage(MSG_REFRESH_DONE);
		} else {
			lastRefreshTime = cur_refresh_time;
			reloadData();

		}
	}

	/**
	 * 重新定位并加载数据
	 */
	final void reloadData() {
		// Clears hasMore, so load-more stays idle until the new search reports more pages. This
		// activity is passed as the location listener for the new fix.
		resetHasMore();

		DebugLog.logDebug(TAG, "reLoadData to location");

		// 重新定位
		LBSServiceGaode.activate(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Image loading is paused while the activity is paused and resumed here.
		imageLoader.setPaused(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		imageLoader.setPaused(true);
	}

	private void loadParams() {
		Intent intent = getIntent();
		if (intent != null) {
			// Three sources are checked in order: the inherited mYellowParams, then plain intent
			// extras when the inherited mClickParams is empty, otherwise mClickParams parsed as
			// JSON. Only the extras branch sets remindCodeValue, city and coordinates.
			if (mYellowParams != null) {
				this.keyword = mYellowParams.getWords();
				this.category = mYellowParams.getCategory();
				// itemImage is taken from the parameters only if it is not already set.
				if (this.itemImage == null) {
					this.itemImage = mYellowParams.getItemImageStr();
				}
			} else if (TextUtils.isEmpty(mClickParams)) {
				this.keyword = getIntent().getStringExtra("keyword");
				this.category = getIntent().getStringExtra("category");
				this.remindCodeValue = getIntent().getIntExtra("RemindCode", -1);
				this.city = getIntent().getStringExtra("City");
				this.latitude = getIntent().getDoubleExtra("Latitude", 0.0);
				this.longitude = getIntent().getDoubleExtra("Longtitude", 0.0);
			} else {

				try {
					JSONObject jsonObject = new JSONObject(mClickParams);
					// A parse error or a missing key is ignored, so keyword may be set while
					// category stays null; the default below covers that case.
					this.keyword = jsonObject.getString("words");
					this.category = jsonObject.getString("category");
				} catch (Exception e) {
				}

			}
		}

		// Every branch reaches this check, so a null or empty category always gets the default
		// string.
		if (TextUtils.isEmpty(this.category)) {
			this.category = getString(R.string.delicacy_default_category);
		}

	}

	/**
	 * 确认遍历查找图片条目
	 * 
	 * @param bdItem
	 */
	private void applyLocalImage(YelloPageItem bdItem) {

		// The caller must ensure itemImage is set. The default image name, if any, is applied
		// first. Then the first local image whose keyword appears in the item name sets the local
		// photo, and the break skips any later matches.
		List<SearchItemLocalImage> localImages = itemImage.getLocalImages();
		String defaultImg = itemImage.getDefaultImg();
		if (!TextUtils.isEmpty(defaultImg)) {
			((BaiduBusiness) bdItem.getData()).setDefaultPhotoUrl(defaultImg);
		}
		String bdName = bdItem.getName();
		if (localImages != null && localImages.size() > 0) {
			for (SearchItemLocalImage image : localImages) {
				if (bdName.contains(image.getKeyword())) {

					((BaiduBusiness) bdItem.getData()).setLocalPhotoUrl(image.getImgId());

					break;
				}
			}
		}
	}

	private void resetHasMore() {
		this.hasMore = false;
	}

	// 1: 无网络, 2: 定位失败, 3: 无结果
	void showNotice(int noticeCode) {
		switch (noticeCode) {
			case 1:
				noticeText.setText(getString(R.string.notice_no_network));
				break;
			case 2:
				noticeText.setText(getString(R.string.notice_no_location));
				break;
			case 3:
				noticeText.setText(getString(R.string.notice_no_result));
				break;
			default:
				break;
		}
		// The notice is shown for every code. An unknown code keeps the previous text.
		noticeLayout.setVisibility(View.VISIBLE);
	}

}
