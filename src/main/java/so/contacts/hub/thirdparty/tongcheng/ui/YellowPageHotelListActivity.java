/*
 * Lists the hotels of one city and filters them again on request. onCreate reads the city from the
 * click parameters, reads the position once and loads the parallel label and value arrays. It then
 * starts the county load and the first search. A filter tap opens a popup of labels whose row
 * clicks go to HotelListItemClickListener. Every search goes through reloadHotelList, which
 * cancels the running task and clears mHotelList before HotelListTask appends to it again.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.imageloader.builder.ImageLoaderBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.adapter.HotelAdapter;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_HotelBean;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.NetworkUtil;
import so.dratavia.findplug.LBSServiceGaode;

/**
 * Hotels of a city with four filters: county, star class, price and order (the last order, by
 * distance, needs a known position). The city comes from the click parameters
 * {"cityId": ..., "cityName": ...}; a tap on a hotel opens its detail.
 */
public class YellowPageHotelListActivity extends BaseRemindActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Null when the click parameters are missing or invalid; the search is then sent without a
     * city element.
     */
    String mCityId;
    private String mCityName;
    /** Parallel to mCountyNames; slot 0 is "any county". */
    List<Object> mCountyIds = new ArrayList<Object>();
    List<String> mCountyNames = new ArrayList<String>();
    Handler mHandler = new HotelListHandler(this);
    List<TC_HotelBean> mHotelList = new ArrayList<TC_HotelBean>();
    ListView mHotelListView;
    View mEmptyLayout;
    TextView mEmptyText;
    HotelAdapter mHotelAdapter;
    /** The filter the popup shows: 1 location, 2 type, 3 price, 4 order. */
    int mSelectType;
    TextView mLocationText;
    TextView mTypeText;
    TextView mPriceText;
    TextView mBrandText;
    /**
     * Each index picks the matching label and value from parallel arrays; mPriceIndex 2 shows
     * mPriceItems[2] and sends mPriceLevels[2].
     */
    int mLocationIndex;
    int mTypeIndex;
    int mPriceIndex;
    int mBrandIndex;
    String[] mTypeItems;
    String[] mPriceItems;
    String[] mBrandItems;
    String[] mTypeIds;
    String[] mPriceLevels;
    String[] mSortTypes;
    /**
     * Read only in onCreate, so a later change of position reaches no search on this screen.
     */
    double mLatitude;
    double mLongitude;
    PopupWindow mPopupWindow;
    private HotelListTask mHotelListTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_hotel_list_activity);
        readCity();
        setTitle(TextUtils.isEmpty(mTitleContent) ? getString(R.string.hotel_list_title) : mTitleContent);
        mLatitude = LBSServiceGaode.getLocLatitude();
        mLongitude = LBSServiceGaode.getLocLongitude();
        mTypeItems = getResources().getStringArray(R.array.dratavia_hotel_star);
        mTypeIds = getResources().getStringArray(R.array.dratavia_hotel_star_level);
        mPriceItems = getResources().getStringArray(R.array.dratavia_hotel_price);
        mPriceLevels = getResources().getStringArray(R.array.dratavia_hotel_price_level);
        mBrandItems = getResources().getStringArray(R.array.dratavia_hotel_sort);
        mSortTypes = getResources().getStringArray(R.array.dratavia_hotel_sort_level);
        mCountyNames.add(getString(R.string.hotel_filter_any_county));
        // Integer 0 in slot 0 pairs with the "any county" label; HotelListTask never sends it.
        mCountyIds.add(0);

        findViewById(R.id.back_arrow).setOnClickListener(this);
        mLocationText = (TextView) findViewById(R.id.hotel_filter_location);
        mTypeText = (TextView) findViewById(R.id.hotel_filter_type);
        mPriceText = (TextView) findViewById(R.id.hotel_filter_price);
        mBrandText = (TextView) findViewById(R.id.hotel_filter_brand);
        mLocationText.setOnClickListener(this);
        mTypeText.setOnClickListener(this);
        mPriceText.setOnClickListener(this);
        mBrandText.setOnClickListener(this);
        mEmptyLayout = findViewById(R.id.hotel_list_empty);
        mEmptyText = (TextView) findViewById(R.id.hotel_list_empty_text);
        mEmptyLayout.setOnClickListener(this);
        mHotelListView = (ListView) findViewById(R.id.hotel_list);
        // mHotelList goes to the adapter; reloadHotelList later clears it and calls
        // notifyDataSetChanged.
        mHotelAdapter = new HotelAdapter(this, mHotelList, new ImageLoaderBuilder(this).build());
        mHotelListView.setAdapter(mHotelAdapter);
        mHotelListView.setOnItemClickListener(this);

        // The first search follows at once with county index 0, so the loaded counties only matter
        // for later searches.
        new CountyListTask(this).execute();
        reloadHotelList();
    }

    private void readCity() {
        if (TextUtils.isEmpty(mClickParams)) {
            return;
        }
        try {
            JSONObject params = new JSONObject(mClickParams);
            // optString does not throw on a missing key, so a partial object still sets both
            // fields.
            mCityId = params.optString("cityId");
            mCityName = params.optString("cityName");
        } catch (JSONException e) {
            // Invalid JSON is only logged; the city stays null and the screen still searches.
            DebugLog.logError("YellowPageHotelListActivity", "bad click params " + mClickParams);
        }
    }

    /**
     * Searches again with the current filters, dropping a search still running; without a
     * network only 626 is sent.
     */
    void reloadHotelList() {
        // The network check comes first, so with no network the list and any running search are
        // left as they are.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            mHandler.sendEmptyMessage(626);
            return;
        }
        if (mHotelListTask != null) {
            // Cancelling keeps the old task's onPostExecute from running, so its hotels cannot be
            // appended after the clear below.
            mHotelListTask.cancel(true);
        }
        mHotelList.clear();
        mHotelAdapter.notifyDataSetChanged();
        // 8194 is queued before the new task starts, so the handler always gets it ahead of that
        // task's result messages.
        mHandler.sendEmptyMessage(8194);
        mHotelListTask = new HotelListTask(this);
        mHotelListTask.execute();
    }

    private void showFilterPopup(int selectType, View anchor) {
        String[] items;
        if (selectType == 1) {
            // The county names are copied when the popup opens, so names loaded later appear from
            // the next opening on.
            items = mCountyNames.toArray(new String[mCountyNames.size()]);
        } else if (selectType == 2) {
            items = mTypeItems;
        } else if (selectType == 3) {
            items = mPriceItems;
        } else {
            items = mBrandItems;
        }
        // Set before the popup opens, so it always names the filter of the popup on screen.
        mSelectType = selectType;
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new HotelListItemClickListener(this));
        // A new focusable popup is made on each tap; mPopupWindow keeps only the last one.
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // On older Android releases a popup needs a background to close on an outside touch or on
        // back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopupWindow.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_arrow:
            finish();
            break;
        case R.id.hotel_filter_location:
            showFilterPopup(1, v);
            break;
        case R.id.hotel_filter_type:
            showFilterPopup(2, v);
            break;
        case R.id.hotel_filter_price:
            showFilterPopup(3, v);
            break;
        case R.id.hotel_filter_brand:
            showFilterPopup(4, v);
            break;
        case R.id.hotel_list_empty:
            reloadHotelList();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mHotelList directly, which holds only while the list view has no header
        // views.
        TC_HotelBean hotel = mHotelList.get(position);
        Intent intent = new Intent(this, YellowPageHotelDetailActivity.class);
        intent.putExtra("HotelId", hotel.getHotelId());
        // Only the id and the city name are sent, so the detail screen falls back to its default
        // stay.
        intent.putExtra("CityName", mCityName);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Queued messages are dropped and the search is cancelled, so neither reaches the views
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mHotelListTask != null) {
            mHotelListTask.cancel(true);
        }
        super.onDestroy();
    }
}
