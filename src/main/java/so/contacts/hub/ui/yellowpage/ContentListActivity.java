/*
 * Shows a scrolling list of content items fetched through ContentConfigManager. The query comes
 * either from a JSON string in the launching intent or from a stored content configuration, which
 * also adds a grid of category chips. onCreate parses the intent, builds the list and its headers,
 * then starts loading at once or waits for a location callback that starts it. Each load goes
 * through initAfterCity, and results come back through onResult, which appends to mContentBeans,
 * the list shared with the list adapter. onLoadMore asks for the next page, and a category click
 * replaces mStreamConfig and clears the list before searching again.
 */
package so.contacts.hub.ui.yellowpage;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.cms.adapter.MixedListAdapter;
import so.contacts.hub.cms.bean.ChoicenesCategory;
import so.contacts.hub.cms.bean.ContentConfig;
import so.contacts.hub.cms.bean.ContentStreamConfig;
import so.contacts.hub.cms.manager.ContentConfigManager;
import so.contacts.hub.cms.manager.ResultListener;
import so.contacts.hub.core.Config;
import so.contacts.hub.groupbuy.GroupBuyManager;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.RequestQueueHolder;
import so.contacts.hub.util.ScreenUtil;
import so.contacts.hub.widget.AdOperatLayout;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.CustomListView.OnLoadMoreListener;
import so.contacts.hub.widget.MyGridView;
import so.dratavia.findplug.LBSServiceGaode;
import so.dratavia.findplug.LBSServiceGaode.LBSServiceListener;

/**
 * Acts as its own listener for clicks, list items, search results, load-more and location, so
 * every callback reads and writes the same fields.
 */
public class ContentListActivity extends BaseActivity implements OnClickListener,OnItemClickListener,ResultListener, OnLoadMoreListener,LBSServiceListener {
	
	ContentConfigManager mManager;
	ChoicenesCategoryAdapter mCategoryAdapter;
	MixedListAdapter mContentListViewAdapter;
	/**
	 * The adapter is built on this list, so adding or clearing here and then calling
	 * notifyDataSetChanged is how the screen changes.
	 */
	List<Object> mContentBeans = new ArrayList<Object>();
	// 内容配置
	ContentConfig mContentConfig;
	// 查询参数
	ContentStreamConfig mStreamConfig;
	
	/**
	 * Non-null only when the intent JSON parsed. It then sends searches through
	 * searchGoodsWithConditions with mCity and the coordinates instead of mStreamConfig, and it
	 * supplies getAdId.
	 */
	private ActiveContentStreamConfig mConfig;
	private CustomListView mListView;
	private View mAdView = null;
	private Handler mHandler;
	private String mCity;
	/**
	 * Set only by parseIntent. When true, onCreate defers the first load to onLocationChanged or
	 * onLocationFailed.
	 */
	private boolean needLocation = false;
	/**
	 * Stays 0 unless parseIntent or onLocationChanged copies located coordinates in.
	 */
	private double mLatitude;
	private double mLongitude;
	// 切换分类时沿用的排序方式
	int sort;
	
	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so mManager, mConfig and the inherited mClickParams are
		// already set while the base activity sets up.
		parseIntent();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_activity_layout);
		initmView();
		// In this branch nothing loads here. The load starts from a location callback.
		if (needLocation) {
			LBSServiceGaode.process_activate(this, this, Integer.MAX_VALUE);
		} else {
			initAfterCity();
		}
	}
	
	/**
	 * 取得城市后加载内容，无网络时显示提示
	 */
	final void initAfterCity(){
		// The footer is hidden before each load. onResult settles its state once results arrive.
		mListView.setFooterViewVisibility(View.GONE);
		// Without a network, the R.id.search view is shown as a retry; clicking it calls this
		// method again through onClick.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			((TextView) findViewById(R.id.message)).setText(R.string.lost);
			findViewById(R.id.search).setVisibility(View.VISIBLE);
		} else {
			showLoadingDialog();
			if (mConfig != null) {
				mManager.searchGoodsWithConditions(this, mConfig,mCity,mLatitude,mLongitude);
			}else{//配置文件中获取
				Config.execute(new Runnable() {
					@Override
					public void run() {
						// The query is built here only on the first load from stored config. A
						// category click sets mStreamConfig itself, so this block is skipped after
						// that. The page resets to 1 and the sort is kept for later category
						// clicks. A category equal to the choicenes channel title is cleared, just
						// as the click handler leaves the category unset for that entry.
						if (mContentConfig != null && mStreamConfig == null) {
							mStreamConfig = mContentConfig.getContent_sc();
							if (mStreamConfig != null) {
								mStreamConfig.setPage(1);
								sort = mStreamConfig.getSort();
								if (getString(R.string.channel_title_choicenes).equals(mStreamConfig.getCategory())) {
									mStreamConfig.setCategory("");
								}
							}
						}
						if (mStreamConfig != null) {
							// Without a city in the query (a category's has none): the chosen city,
							// else the located one.
							if (TextUtils.isEmpty(mStreamConfig.getCity())) {
								String chosen = LBSServiceGaode.getLocCity();
								mStreamConfig.setCity(TextUtils.isEmpty(chosen) ? LBSServiceGaode.getCity2() : chosen);
							}
							mManager.searchGoodsByConfig(ContentListActivity.this, mStreamConfig);
						} else {
							// Nothing to search: the empty result closes loading.
							mManager.notifyResult(ContentListActivity.this, null, ContentConfigManager.RESULT_SEARCHED);
						}
					}
				});
			}							
		}
	}
	
	/**
	 * Adds ad_id so Gson can fill it from the intent JSON alongside the inherited query fields.
	 * getAdId returns it.
	 */
	class ActiveContentStreamConfig extends ContentStreamConfig {
		public Integer ad_id;
	}
	
	/**
	 * Picks one of two sources. Intent JSON fills mConfig; without it, the stored content config
	 * is read. A JSON parse failure is swallowed, which leaves both mConfig and mContentConfig
	 * unset, so the later load finds nothing to search and reports an empty result.
	 */
	private void parseIntent() {
		if (getIntent() == null) {
			return ;
		}
		mManager = ContentConfigManager.getInstance();
		mClickParams = getIntent().getStringExtra("ClickIntentParams");
		if (!TextUtils.isEmpty(mClickParams)) {
			try {
				mConfig = new Gson().fromJson(mClickParams, ActiveContentStreamConfig.class);
			} catch (Exception e) {}
			
			if (mConfig != null) {
				// With no city in the JSON, mCity becomes the located city. Coordinates are copied
				// only when city2 is non-empty and equal to it. If city2 is set but different,
				// mCity is still the located city and the coordinates stay 0.
				if (TextUtils.isEmpty(mConfig.getCity())) {
					String city2 = LBSServiceGaode.getCity2();
					mCity = LBSServiceGaode.getLocCity();
					if (!TextUtils.isEmpty(city2)) {
						//两个城市一致时使用已定位的经纬度
						if (city2.equals(mCity)) {
							mLatitude = LBSServiceGaode.getLocLatitude();
							mLongitude = LBSServiceGaode.getLocLongitude();
						}
					}else{//未取到城市，或 sort 为 7、radius 大于 0 时需先定位
						// For example, with city2 empty, a located city present and a radius of 5,
						// location is still required first.
						if (TextUtils.isEmpty(mCity)
							|| ( mConfig != null && (mConfig.getSort() == 7 || mConfig.getRadius() > 0) )) {
							needLocation = true;
						}
					}
				}else{
					mCity = mConfig.getCity();
				}
			}
		}else{//配置文件中获取
			mContentConfig = mManager.getContentConfig(getApplicationContext());
		}		
		
	}

	/**
	 * Headers are added in a fixed order: the ad view, then the category grid and a title-less
	 * header only when the stored config has categories. onItemClick relies on that header count.
	 */
	private void initmView() {
		if(!TextUtils.isEmpty(mTitleContent)){
			setTitle(mTitleContent);
		}else{
			setTitle(R.string.tab_hotspot);
		}
		findViewById(R.id.back_arrow).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		ImageView btn = (ImageView) findViewById(R.id.title_right_image);
		btn.setVisibility(View.VISIBLE);
		btn.setImageResource(R.drawable.btn_selector_search);
		findViewById(R.id.title_right_btn).setOnClickListener(this);
		
		mListView = (CustomListView) findViewById(R.id.recommend_listview);
		
		mContentListViewAdapter = new MixedListAdapter(this, mContentBeans);
		mListView.setAutoLoadMore(true);
		mListView.setOnLoadListener(this);
		mListView.setOnItemClickListener(this);
		mAdView = new AdOperatLayout(this);
		mListView.addHeaderView(mAdView);
		if (mContentConfig != null && mContentConfig.getCategories() != null) {
			LinearLayout layout = new LinearLayout(getApplicationContext());
			MyGridView gridView = new MyGridView(this);
			gridView.setSelector(new ColorDrawable());
			gridView.setNumColumns(3);
			int padding = CommonUtils.dipToPx(getApplicationContext(), 4.0f);
			gridView.setHorizontalSpacing(padding);
			gridView.setVerticalSpacing(padding);
			mCategoryAdapter = new ChoicenesCategoryAdapter(this, mContentConfig.getCategories());
			gridView.setAdapter(mCategoryAdapter);
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (mCategoryAdapter.selectedPosition != position) {//若点击的类型没有改变，就不需要重新获取数据了
						AnalyticsUtil.onEvent(ContentListActivity.this, "cnt_content_category_click");
						mCategoryAdapter.selectedPosition = position;
						mCategoryAdapter.notifyDataSetChanged();
						// 选择分类查询
						ChoicenesCategory category = mContentConfig.getCategories().get(position);
						// 重置查询参数
						mStreamConfig = new ContentStreamConfig();
						// The new query starts at page 1 with the remembered sort and no city, so
						// initAfterCity fills the city before searching.
						mStreamConfig.setPage(1);
						mStreamConfig.setSort(sort);
						if (!getString(R.string.channel_title_choicenes).equals(category.category_name)) {
							mStreamConfig.setCategory(category.category_id);
						}
						// Clears old results first, because onResult appends instead of replacing.
						mContentBeans.clear();
						mContentListViewAdapter.notifyDataSetChanged();
						initAfterCity();
					}
				}
			});
			// Preselects the chip whose name matches the configured query's category. If several
			// match, the last wins; if none match, selectedPosition stays -1.
			for (ChoicenesCategory category : mContentConfig.getCategories()) {
				if (mContentConfig.getContent_sc() != null
						&& category.category_name.equals(mContentConfig.getContent_sc().getCategory())) {
					mCategoryAdapter.selectedPosition = mContentConfig.getCategories().indexOf(category);
				}
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			int dp8 = CommonUtils.dipToPx(getApplicationContext(), 8.0f);
			lp.setMargins(dp8, dp8, dp8, dp8);
			layout.addView(gridView, lp);
			mListView.addHeaderView(layout);
			
			View h = View.inflate(this,R.layout.nearby_fragment_header_layout,null);
			h.findViewById(R.id.title_tv).setVisibility(View.GONE);
			mListView.addHeaderView(h);
		}
		// The adapter is set only after all header views are added, which ListView requires on
		// older platform versions.
		mListView.setAdapter(mContentListViewAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_arrow:
			onBackPressed();
			break;
		case R.id.search:
			initAfterCity();
			break;
		case R.id.title_right_btn:
			startActivity(new Intent(this, YellowPageSearchNumberActivity.class));
		}

	}
	
	/**
	 * Draws the selected chip filled with its own color and the others with an outline. getItem
	 * and getItemId return fixed values, so callers use only the position.
	 */
	class ChoicenesCategoryAdapter extends BaseAdapter {

		private List<ChoicenesCategory> categories;
		public int selectedPosition = -1;
		private ShapeDrawable drawableDefault;
		/**
		 * These stay 0 while getView sees unmeasured views and are read again each call until a
		 * measured view gives a non-zero width. Both shapes read them at draw time.
		 */
		int width, height;
		private ImageLoader loader;
		ContentListActivity activity;

		public ChoicenesCategoryAdapter(ContentListActivity activity,List categories) {
			this.activity = activity;
			this.categories = categories;
			loader = new ImageLoaderBuilder(activity.getApplicationContext())
					.build(false, -1);
		}

		@Override
		public int getCount() {
			return categories.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity.getApplicationContext(),
						R.layout.item_choicenes_category, null);
			}
			final TextView textView = (TextView) convertView
					.findViewById(R.id.text);
			final ImageView imageView = (ImageView) convertView
					.findViewById(R.id.img);
			final ChoicenesCategory category = categories.get(position);
			if (width == 0) {
				width = convertView.getMeasuredWidth();
				height = convertView.getMeasuredHeight();
			}
			if (selectedPosition == position) {
				// A new drawable is made for each selected cell because its fill color comes from
				// that cell's category. The fixed color is used when none is given.
				ShapeDrawable shapeDrawable = new ShapeDrawable(new Shape() {

					@Override
					public void draw(Canvas canvas, Paint paint) {
						if (!TextUtils.isEmpty(category.background_color)) {
							paint.setColor(Color
									.parseColor(category.background_color));
						} else {
							paint.setColor(0xfffeab77);
						}
						paint.setFlags(Paint.ANTI_ALIAS_FLAG);
						RectF rectf = new RectF(0, 0, width, height);
						int r = CommonUtils.dipToPx(
								activity.getApplicationContext(), 4.0f);
						canvas.drawRoundRect(rectf, r, r, paint);
					}
				});
				ScreenUtil.setBackground(convertView, shapeDrawable);
				textView.setTextColor(activity.getResources().getColor(
						R.color.yellow_page_category_bg));
				if (!TextUtils.isEmpty(category.img_url_d)) {
					setImage(imageView, category.img_url_d);
				}

			} else {
				// One outline drawable is built once and shared by every unselected cell.
				if (drawableDefault == null) {
					drawableDefault = new ShapeDrawable(new Shape() {

						@Override
						public void draw(Canvas canvas, Paint paint) {
							paint.setColor(activity.getResources().getColor(
									R.color.yello_page_stroke));
							paint.setFlags(Paint.ANTI_ALIAS_FLAG);
							paint.setStyle(Paint.Style.STROKE);
							RectF rectf = new RectF(0, 0, width, height);
							int r = CommonUtils.dipToPx(
									activity.getApplicationContext(), 4.0f);
							canvas.drawRoundRect(rectf, r, r, paint);
						}
					});
				}
				ScreenUtil.setBackground(convertView, drawableDefault);
				textView.setTextColor(activity.getResources().getColor(
						R.color.circle_grouplist_text2));
				if (!TextUtils.isEmpty(category.img_url)) {
					setImage(imageView, category.img_url);
				}
			}

			textView.setText(category.category_name);
			return convertView;
		}
		
		// 优先使用同名的本地 drawable，否则按地址加载
		void setImage(ImageView imageView,String img_url) {
			// getIdentifier returns 0 when no drawable has that name, which sends the value to the
			// image loader as a URL.
			int resid = activity.getResources().getIdentifier(img_url, "drawable", activity.getPackageName());
			if (resid != 0) {
				imageView.setImageResource(resid);
			}else{
				loader.loadImage(img_url, imageView);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mContentBeans != null) {
			mContentBeans.clear();
		}
		
		if (mContentListViewAdapter != null) {
			mContentListViewAdapter.release();
		}
		
		
		GroupBuyManager.getInstance().release();
		
		// Clears the shared request queue's cache as well as this screen's list and adapter.
		RequestQueueHolder.getRequestQueue().getCache().clear();
		
		// With mListView null, any late onResult call returns early instead of touching destroyed
		// views.
		mListView = null;
		LBSServiceGaode.deactivate();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list position counts header views. For example, with the ad, grid and title headers
		// (3), position 3 is content item 0.
		mContentListViewAdapter.onItemClick(position-mListView.getHeaderViewsCount());
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(List<?> result, int type) {
		if(mListView == null){
			return;
		}
		switch(type){
		case 1:
			if(result != null && result.size() > 0 ){
				mContentBeans.addAll((List<Object>)result);
				mContentListViewAdapter.notifyDataSetChanged();
				dismissLoadingDialog();
				
			}
			else{
				dismissLoadingDialog();
			}
			if ((result == null) || (result.size() == 0)) {
				mListView.setHasNoMoreDataState();
			} else {
				mListView.onLoadMoreComplete(true);
			}
			
			if (mContentBeans.size() == 0) {
				((TextView) findViewById(R.id.message)).setText(R.string.no_data);
				findViewById(R.id.search).setVisibility(View.VISIBLE);
				mListView.setFooterViewVisibility(View.GONE);
			}else{
				findViewById(R.id.search).setVisibility(View.GONE);
			}
			
			
			break;
		case 2:
			if(result != null && result.size() > 0 ){
				mContentBeans.addAll((List<Object>)result);
				mContentListViewAdapter.notifyDataSetChanged();
				dismissLoadingDialog();
				
			}
			else{
				dismissLoadingDialog();
			}
			if ((result == null) || (result.size() == 0)) {
				mListView.setHasNoMoreDataState();
			} else {
				mListView.onLoadMoreComplete(true);
			}
			
			if (mContentBeans.size() == 0) {
				((TextView) findViewById(R.id.message)).setText(R.string.no_data);
				findViewById(R.id.search).setVisibility(View.VISIBLE);
				mListView.setFooterViewVisibility(View.GONE);
			}else{
				findViewById(R.id.search).setVisibility(View.GONE);
			}
			
			break;
		}
			
	}

	@Override
	public void onLoadMore() {
		// On the stream-config path, each call moves the page up by one, for example from 1 to 2,
		// before searching. On the intent path, the manager pages on its own.
		if (mStreamConfig != null) {
			Config.execute(new Runnable() {
				@Override
				public void run() {
					mStreamConfig.setPage(mStreamConfig.getPage() + 1);
					mManager.searchGoodsByConfig(ContentListActivity.this, mStreamConfig);
				}
			});
		} else {
			mManager.loadNextPage(this);
		}
		
	}

	@Override
	public Integer getAdId() {
		// Null when the screen was opened without intent JSON.
		return mConfig == null ? null : mConfig.ad_id;
	}
	@Override
	public View getAdView() {
		return mAdView;
	}
	@Override
	public Handler getHandler() {
		// Created lazily on the main looper and reused afterwards.
		if (mHandler == null) {
			mHandler = new Handler(getMainLooper());
		}
		return mHandler;
	}

	@Override
	public void onLocationChanged(String location, double latitude,
			double longitude, long time) {
		String locCity = LBSServiceGaode.getLocCity();
		// Coordinates are accepted only when the reported city equals the located city, which is
		// then the city. Otherwise only the city changes and the previous coordinates remain.
		if (location.equals(locCity)) {
			mCity = location;
			mLatitude = latitude;
			mLongitude = longitude;
		}else {
			//locCity 为空时使用回调中的城市
			if (TextUtils.isEmpty(locCity)) {
				mCity = location;
			}else {
				mCity = locCity;
			}
		}
		initAfterCity();
	}

	@Override
	public void onLocationFailed() {
		mCity = LBSServiceGaode.getLocCity();
		if (TextUtils.isEmpty(mCity)) {
			mCity = LBSServiceGaode.getCity2();
			if (TextUtils.isEmpty(mCity)) {
				mCity = getString(R.string.default_city);
			}
		}
		initAfterCity();
	}

}
