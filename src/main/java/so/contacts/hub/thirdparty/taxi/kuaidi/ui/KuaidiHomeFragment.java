/*
 * A map screen for ordering a taxi. The user picks a pickup point and, in a second mode, a
 * destination by panning a map under a fixed center marker. Each map move ends in
 * onCameraChangeFinish, which either applies a place chosen in SearchPlaceActivity or starts a
 * reverse-geocode whose result in onRegeocodeSearched fills the marker's info window. functionType
 * selects the mode and drives switchMode, the info-window text and what onCameraChangeFinish
 * updates. requestOrder reads the marker title, the subtitle and the phone field, may first
 * require an SMS code check through showCheckPopup, sendCheckCode and checkCode, and then sends
 * the order asynchronously.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnCameraChangeListener;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMapLongClickListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.thirdparty.taxi.TaxiBaseFragment;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiOrderRequest;
import so.contacts.hub.ui.yellowpage.SearchPlaceActivity;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.CheckCodeStore;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.ScreenUtil;
import so.contacts.hub.util.ToastUtil;

/**
 * Serves as the map's location source, info-window adapter and camera, click and reverse-geocode
 * listener, so AMap calls back into this object for all of them once bindMapListeners has run.
 */
public class KuaidiHomeFragment extends TaxiBaseFragment implements AMapLocationListener, 
InfoWindowAdapter, // 自定义InfoWindow对象
OnCameraChangeListener, OnInfoWindowClickListener,// 点击InfoWindow时间
OnMapClickListener,OnMapLongClickListener,
LocationSource, // 位置类
com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener {// 逆地址查询
    private static final String TAG = "KuaidiHomeFragment";

    /**
     * Only cancelled in onDestroy; nothing shown here assigns it.
     */
    Timer timer;
    private MapView mapView;
    private AMap map;
    private UiSettings uiSettings;
    private LocationManagerProxy locationManager;
    /**
     * Callback handed over by AMap in activate; onLocationChanged forwards each fix to it so the
     * map draws the my-location icon. It is null after deactivate, and fixes are then ignored.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private CameraPosition cameraPosition;
    GeocodeSearch geocodeSearch;
    /**
     * Pickup coordinate: set from the device fix and, in call mode, from each finished camera
     * move; requestOrder and startOrder send it as the origin.
     */
    LatLng currentLatLng;
    /**
     * Latest device fix or map center; requestDrivers treats (0,0) as no fix yet, and
     * findNearestPoi measures distances from it.
     */
    private LatLng locationLatLng;
    /**
     * Destination coordinate, updated only by camera moves made in destination mode.
     */
    private LatLng targetLatLng;
    /**
     * Device position from the last fix, used to jump back when the search screen returns the
     * my-location entry.
     */
    private LatLng myLatLng;
    /**
     * Created on the first location fix and pinned to a screen pixel, so it stays at the center
     * while the map moves. Its title holds the pickup name, and in call mode its snippet holds the
     * address.
     */
    Marker centerMarker = null;
    private EditText searchBox = null;
    private RelativeLayout searchLayout = null;
    private RelativeLayout bottomLayout = null;
    /**
     * Reassigned to the popup's clear button each time showCheckPopup runs, so enableButton and
     * the popup listeners act on the current popup.
     */
    RelativeLayout fromLayout = null;
    private LinearLayout popupContentLayout = null;
    private ImageView searchIcon = null;
    ImageView confirmIcon = null;
    private TextView titleView = null;
    private TextView subtitleView = null;
    TextView countView = null;
    /**
     * Holds the phone number used for orders; bindViews prefills it with the user account, and
     * checkCode overwrites it with the verified number.
     */
    TextView addressView = null;
    private View rootView = null;
    Context context = null;
    TaxiHomeActivity activity = null;
    PopupWindow popupWindow = null;
    Handler handler = null;
    String city = "";
    String phone = "";
    boolean countEnabled = false;
    /**
     * 1 means call (pickup) mode; onInfoWindowClick sends 2 for destination mode, and
     * onActivityResult copies the value back from the search result.
     */
    private int functionType = 1;
    ArrayList<KuaidiDrivers> drivers = null;
    int maxCount = 30;
    /**
     * Number of pending camera moves whose text comes from pendingTitle and pendingAddr instead of
     * a reverse-geocode; onActivityResult sets it to 1, and each finished move that uses it
     * decrements it.
     */
    private int moveCount = 0;
    private String pendingTitle = "";
    private String pendingAddr = "";
    /**
     * Target of the last handled camera move, so repeated callbacks for the same position do not
     * hide the window or geocode again.
     */
    private LatLng lastCameraTarget = null;
    private ArrayList<Marker> driverMarkers = null;
    /**
     * Runs driver queries off the main thread on handlerThread's looper; requestDrivers posts
     * message 4 to it.
     */
    private TaxiQueryHandler mapHandler = null;
    private HandlerThread handlerThread = null;

    Handler locateHandler = new LocateHandler(this);

    /**
     * Builds and shows a full-screen popup for verifying the phone number by SMS code. A tap on
     * the dimmed area dismisses it, and the content view swallows taps so taps inside it do not
     * close it. The phone box is prefilled from addressView with the cursor at the end, and when
     * countEnabled is set and maxCount is positive the send button is enabled and shows the
     * remaining count, e.g. "30" followed by the taxi_kuaidi_check_send_count text.
     */
    private void showCheckPopup(View parent) {
        // set popup window;
        View rootView = View.inflate(context, R.layout.taxi_kuaidi_popup, null);
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background is what lets a focusable PopupWindow close on outside touches and
        // the back key on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        rootView.setOnClickListener(new PopupDismissClickListener(this));
        LinearLayout popupContentView = (LinearLayout) rootView
                .findViewById(R.id.check_popupview_content);
        popupContentLayout = popupContentView;
        popupContentLayout.setFocusable(true);
        popupContentLayout.setOnClickListener(new NoopClickListener(this));
        final EditText phoneView = (EditText) popupContentView.findViewById(R.id.check_phone_view);
        final EditText codeView = (EditText) popupContentView.findViewById(R.id.edit_check_code);
        final RelativeLayout clearButton = (RelativeLayout) popupContentView
                .findViewById(R.id.search_clear_button);
        RelativeLayout checkButton = (RelativeLayout) popupContentView
                .findViewById(R.id.btn_check_code);
        final TextView check_count = (TextView) popupContentView.findViewById(R.id.check_count);
        final ImageView checkConfirmIcon = (ImageView) popupContentView
                .findViewById(R.id.check_confirm_icon);

        // Expose the popup's views through fields so the listener classes and enableButton can
        // update them after this method returns.
        countView = check_count;
        confirmIcon = checkConfirmIcon;
        fromLayout = clearButton;
        popupWindow.setOnDismissListener(new PopupDismissListener(this, phoneView));
        phoneView.addTextChangedListener(new InputWatcher(this, clearButton, checkConfirmIcon));
        clearButton.setOnClickListener(new SearchPanelClickListener(this, clearButton,
                checkConfirmIcon, phoneView));
        checkButton.setOnClickListener(new SearchClickListener(this, codeView));
        // With no remaining sends the button keeps its layout default state.
        if (countEnabled && maxCount > 0) {
            enableButton(fromLayout, confirmIcon);
            countView.setText(new StringBuilder(String.valueOf(maxCount)).append(
                    context.getString(R.string.taxi_kuaidi_check_send_count)).toString());
        }

        String lastPhone = "" + addressView.getText();
        phoneView.setText(lastPhone);
        phoneView.setSelection(lastPhone.toString().length());

        // Always anchored to the map view at the screen center.
        popupWindow.showAtLocation(mapView, Gravity.CENTER, 0, 0);
    }

    /**
     * Updates the two TextViews of the info window currently shown; it has no effect until
     * getInfoWindow has bound them.
     */
    private void setWinInfo(String centerTitle, String centerSubtitle) {
        DebugLog.logDebug(TAG, "setWinInfo title " + centerTitle + " subtitle " + centerSubtitle);
        setTitleText(centerTitle);
        setSubtitleText(centerSubtitle);
    }

    /**
     * Replaces all driver markers: old markers are destroyed before a fresh list is built, so
     * repeated calls never stack icons. One bitmap descriptor is shared by every marker; drivers
     * must not be null, and map must already exist.
     */
    void addDriverMarkers(List<KuaidiDrivers> drivers) {
        if (!CommonUtils.isEmpty(driverMarkers)) {
            for (int i = 0; i < driverMarkers.size(); i++) {
                driverMarkers.get(i).destroy();
            }
        }
        driverMarkers = new ArrayList<Marker>();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.taxi_kuaidi_driver);
        for (int i = 0; i < drivers.size(); i++) {
            addDriverMarker(drivers.get(i), bitmapDescriptor);
        }
    }

    private void addDriverMarker(KuaidiDrivers driver, BitmapDescriptor descriptor) {
        MarkerOptions markerOptions = new MarkerOptions();
        LatLng latLng = new LatLng(driver.getLat(), driver.getLng());
        markerOptions.position(latLng);
        markerOptions.icon(descriptor);
        driverMarkers.add(map.addMarker(markerOptions));
    }

    /**
     * Writes each POI's straight-line distance in meters from locationLatLng into the item, then
     * sorts the list in place with PoiDistanceComparator and returns its first element. Returns
     * null for a null or empty list. Because the sort is in place, the caller's list afterwards
     * starts with the returned item.
     */
    private PoiItem findNearestPoi(List<PoiItem> poiItems) {
        PoiItem poiItem = null;
        if (!CommonUtils.isEmpty(poiItems)) {
            for (int i = 0; i < poiItems.size(); i++) {
                poiItem = poiItems.get(i);
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem
                        .getLatLonPoint().getLongitude());
                poiItem.setDistance((int) AMapUtils.calculateLineDistance(locationLatLng, latLng));
            }
            Collections.sort(poiItems, new PoiDistanceComparator(this));
            poiItem = poiItems.get(0);
        }
        return poiItem;
    }

    /**
     * Must run before initMap, because bindMapListeners attaches click listeners to the views
     * found here.
     */
    private void bindViews() {
        searchBox = (EditText) rootView.findViewById(R.id.editText);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.pid_layout);
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_refresh_location);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottomLayout);
        addressView = (TextView) bottomLayout.findViewById(R.id.taxi_destination_text);
        // The stored account is shown as the phone number, so an order for the user's own account
        // skips the SMS check in requestOrder.
        String account = UserHabitManager.getInstance().getUserAccount(getContext());
        addressView.setText(account);
    }

    /**
     * An empty title shows the default title string. Otherwise the title is wrapped in the from or
     * to format string and colored blue from index 2 up to 3 plus its length; a 4-character title
     * colors indices 2 to 6.
     */
    private void setTitleText(String centerTitle) {
        if (centerTitle != null && titleView != null) {
            if (centerTitle.equals("")) {
                titleView.setText(R.string.taxi_kuaidi_titile);
            } else {
                String textString = null;
                if (isCallMode()) {
                    textString = context.getString(R.string.taxi_kuaidi_from, centerTitle);
                } else {
                    textString = context.getString(R.string.taxi_kuaidi_to, centerTitle);
                }
                SpannableStringBuilder spannable = new SpannableStringBuilder(textString);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                        R.color.taxi_kuaidi_blue)), 2, 3 + centerTitle.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannable);
            }
        }
    }

    /**
     * Starts the background thread for driver queries and resets all coordinates to (0,0), the
     * value requestDrivers reads as no fix. The map is configured only once, when map is null:
     * listeners, a custom my-location icon with transparent accuracy circle, the built-in locate
     * button and hidden zoom controls.
     */
    private void initMap() {
        city = getResources().getString(R.string.taxi_kuaidi_default_city);
        handlerThread = new HandlerThread("kuaidiHome");
        handlerThread.start();
        mapHandler = new TaxiQueryHandler(this, handlerThread.getLooper());

        currentLatLng = new LatLng(0, 0);
        locationLatLng = new LatLng(0, 0);
        targetLatLng = new LatLng(0, 0);
        myLatLng = new LatLng(0, 0);

        if (map == null) {
            map = mapView.getMap();
            uiSettings = map.getUiSettings();
            cameraPosition = map.getCameraPosition();
            bindMapListeners();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.location_marker));
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.strokeWidth(0.0f);
            map.setMyLocationStyle(myLocationStyle);
            uiSettings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
            // Enabling my-location makes AMap call activate, which starts location updates.
            map.setMyLocationEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
        }
    }

    /**
     * An empty subtitle falls back to the default title string. Call mode shows the plain address
     * at 12sp; destination mode wraps the text in the destination format string at 16sp and colors
     * it red from index 1 up to 2 plus its length. getDestinationText later strips that format's
     * prefix again.
     */
    private void setSubtitleText(String text) {
        if (text != null && subtitleView != null) {
            if (text.equals("")) {
                subtitleView.setText(R.string.taxi_kuaidi_titile);
            } else {
                if (isCallMode()) {
                    subtitleView.setTextSize(12);
                    subtitleView.setText(text);
                } else {
                    // add destination
                    String textString = context.getString(R.string.taxi_kuaidi_destination, text);
                    SpannableStringBuilder spannable = new SpannableStringBuilder(textString);
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                            R.color.taxi_title_red)), 1, 2 + text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    subtitleView.setTextSize(16);
                    subtitleView.setText(spannable);
                }
            }
        }
    }

    /**
     * nextInt(900) + 100 gives a three-digit code from 100 to 999. The code and phone are saved in
     * CheckCodeStore before the message is dispatched, so checkCode can compare what the user
     * types against them.
     */
    final void sendCheckCode(String phone) {
        int code = new SecureRandom().nextInt(900) + 100;
        String str_code = "" + code;
        DebugLog.logDebug(TAG, "sendManualCheckCode");

        // 保存验证码
        CheckCodeStore.getInstance().setCode(str_code);
        CheckCodeStore.getInstance().setPhone(phone);
        String checkString = new StringBuilder(String.valueOf(context.getResources().getString(
                R.string.taxi_validate_numbers_send_content))).append(str_code).append(
                context.getResources().getString(R.string.taxi_kuaidi_code_vaild_tips,
                        context.getResources().getString(R.string.app_name))).toString();
        ActionDispatcher.dispatch(context, phone, checkString);
    }

    /**
     * Registers this fragment for map, camera, location and geocode callbacks. geocodeSearch is
     * created here, so onCameraChangeFinish must not reverse-geocode before initMap has run.
     */
    private void bindMapListeners() {
        map.setOnMapClickListener(this);
        map.setOnMapLongClickListener(this);
        map.setOnCameraChangeListener(this);
        map.setLocationSource(this);
        geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);
        searchBox.setOnClickListener(new PlaceSearchClickListener(this));
        searchIcon.setOnClickListener(new RefreshClickListener(this));
        bottomLayout.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * With no fix yet (locationLatLng still (0,0)), message 2 carrying the failed-location string
     * goes to locateHandler. Otherwise the shared drivers list is emptied, or created the first
     * time, and message 4 asks mapHandler to query drivers.
     */
    private void requestDrivers() {
        if (locationLatLng.latitude == 0 && locationLatLng.longitude == 0) {
            android.os.Message msg = new android.os.Message();
            msg.what = 2;
            msg.arg1 = R.string.taxi_kuaidi_msg_failed_location;
            locateHandler.sendMessage(msg);
        } else {
            if (drivers == null) {
                drivers = new ArrayList<KuaidiDrivers>();
            } else {
                drivers.clear();
            }
            mapHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Does nothing until the first location fix has created centerMarker. Call mode shows the
     * search box, hides the bottom bar, enables the locate button and recenters on currentLatLng
     * at zoom 16. Destination mode shows the search layout and the bottom bar with the phone
     * number and hides the locate button. In each branch the second setIcon call decides the icon
     * that stays.
     */
    private void switchMode() {
        if (centerMarker != null) {
            if (isCallMode()) {
                centerMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_call));
                searchLayout.setVisibility(View.GONE);
                searchBox.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                uiSettings.setMyLocationButtonEnabled(true);
                centerMarker.setIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.taxi_kuaidi_center_marker));
                // Moving the camera leads to onCameraChangeFinish, which may geocode the pickup
                // point again.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, 16);
                map.moveCamera(cameraUpdate);
            } else {
                centerMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.taxi_sendme));
                searchLayout.setVisibility(View.VISIBLE);
                searchBox.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                uiSettings.setMyLocationButtonEnabled(false);
                centerMarker.setIcon(BitmapDescriptorFactory
                        .fromResource(R.drawable.taxi_kuaidi_icon_to));
            }
        }
    }

    /**
     * Returns the destination shown in the info-window subtitle, or "" when the subtitle is
     * missing, empty or still the default title. replaceFirst treats the
     * taxi_kuaidi_dialog_destination string as a regular expression and removes its first match,
     * and the rest is trimmed.
     */
    final String getDestinationText() {
        String destString = "";
        if (subtitleView != null) {
            String orignalText = subtitleView.getText().toString();
            if (!TextUtils.isEmpty(orignalText)
                    && !orignalText.equals(context.getString(R.string.taxi_kuaidi_titile))) {
                destString = orignalText.replaceFirst(
                        context.getString(R.string.taxi_kuaidi_dialog_destination), "").trim();
            }
        }
        return destString;
    }

    /**
     * Checks run in a fixed order, and each failure stops the order: network, pickup title and
     * destination text, then the phone number. An empty number, or a number that is neither the
     * account name nor the number last saved as verified, opens the SMS check popup instead.
     * checkCode calls this method again after a successful check.
     */
    final void requestOrder() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, R.string.no_network_toast);
            return;
        }
        if (TextUtils.isEmpty(centerMarker.getTitle()) || "".equals(getDestinationText())) {
            ToastUtil.showToast(context, R.string.taxi_kuaidi_msg_destination_none);
            return;
        }
        String phone = addressView.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showCheckPopup(activity.getWindow().getDecorView());
            return;
        }
        String account = TaxiHelper.getAccountName();
        // The account's own number needs no SMS check; the empty branch just falls through to
        // building the request.
        if (!TextUtils.isEmpty(account) && phone.equals(account)) {
        } else {
            SharedPreferences mPreferences = context.getSharedPreferences("yellow_page_taxi_map",
                    Context.MODE_MULTI_PROCESS);
            String validNumber = mPreferences.getString(ApiConstants.validPhoneNum, "");
            // The verified number is shared across processes under ApiConstants.validPhoneNum in
            // the yellow_page_taxi_map preferences.
            if (TextUtils.isEmpty(validNumber) || !phone.equals(validNumber)) {
                showCheckPopup(activity.getWindow().getDecorView());
                return;
            }
        }
        // The origin is the center marker's title and currentLatLng, sent in the GCJ-02 coordinate
        // system that AMap uses. OrderRequestCallback receives the reply, and the loading dialog
        // is shown right after the request is queued.
        KuaidiOrderRequest request = new KuaidiOrderRequest();
        request.setType(0);
        request.setFrom(centerMarker.getTitle());
        request.setTo(getDestinationText());
        request.setFlat(currentLatLng.latitude);
        request.setFlng(currentLatLng.longitude);
        request.setPmob(phone);
        request.setGeotype("gcj02");
        KuaidiApi.requestAsync(request, new OrderRequestCallback(this, phone));
        activity.showLoadingDialog();
    }

    private boolean isCallMode() {
        return functionType == 1;
    };

    /**
     * Starts the taxi flow through TaxiHelper once a pickup title exists and the activity is
     * attached. Coordinates are passed as strings; call mode passes empty strings for destination,
     * destination coordinates and phone.
     */
    public void startOrder() {
        if (currentLatLng != null && centerMarker != null
                && !TextUtils.isEmpty(centerMarker.getTitle()) && targetLatLng != null
                && activity != null) {
            if (isCallMode()) {
                final Double[] from = new Double[] { currentLatLng.latitude, currentLatLng.longitude };
                TaxiHelper.startTaxi(activity, city, String.valueOf(from[0]),
                        String.valueOf(from[1]), centerMarker.getTitle(), "", "", "", "");
            } else {
                final Double[] from = new Double[] { currentLatLng.latitude, currentLatLng.longitude };
                final Double[] to = new Double[] { targetLatLng.latitude, targetLatLng.longitude };
                String destination = getDestinationText();
                String phoneNumber = addressView.getText().toString();
                TaxiHelper.startTaxi(activity, city, String.valueOf(from[0]),
                        String.valueOf(from[1]), centerMarker.getTitle(), destination, String
                                .valueOf(to[0]), String.valueOf(to[1]), phoneNumber);
            }
        }
    }

    /**
     * Marks a button usable by giving its icon the blue background; disableButton does the reverse
     * with the grey one.
     */
    public void enableButton(View button, View icon) {
        ScreenUtil.setBackground(icon, getResources().getDrawable(R.drawable.taxi_kuaidi_btn_blue));
        button.setEnabled(true);
    }

    /**
     * On a match with the stored code: closes the popup, saves the phone field as the verified
     * number, hides the keyboard if a decor view exists, shows the number in addressView and
     * retries requestOrder. Since addressView and the saved number now hold the same value, the
     * retry passes the phone check. On a mismatch only an error toast is shown.
     */
    protected void checkCode(String code) {
        if (code.equals(CheckCodeStore.getInstance().getCode())) {
            DebugLog.logDebug(TAG, "checkCode suc");
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            SharedPreferences mPreferences = context.getSharedPreferences("yellow_page_taxi_map",
                    Context.MODE_MULTI_PROCESS);
            Editor editor = mPreferences.edit();
            editor.putString(ApiConstants.validPhoneNum, phone);
            editor.commit();
            View view = activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            addressView.setText(phone);
            requestOrder();
        } else {
            ToastUtil.showToast(context, R.string.taxi_validate_numbers_error);
        }
    }

    /**
     * 激活地位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        DebugLog.logDebug(TAG, "activate");
        // AMap's listener is kept so each fix can be forwarded to the map; the location manager is
        // created lazily and reused until deactivate destroys it.
        locationListener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(getActivity());
        }
        locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 15, this);
        map.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    public void disableButton(View button, View icon) {
        ScreenUtil.setBackground(icon, getResources().getDrawable(R.drawable.taxi_kuaidi_btn_grey));
        button.setEnabled(false);
    }

    /**
     * In destination mode back returns to call mode instead of leaving; in call mode it finishes
     * the activity unless it is already finishing.
     */
    @Override
    public void onBackPressed() {
        if (isCallMode()) {
            if (activity != null && !(activity.isFinishing())) {
                activity.finish();
            }
        } else {
            functionType = 1;
            switchMode();
        }
    }

    /**
     * Stops and destroys the location manager and clears both references, so a later activate
     * builds a new one.
     */
    @Override
    public void deactivate() {
        DebugLog.logDebug(TAG, "deactivate");
        locationListener = null;
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onClose() {
        startOrder();
    }

    @Override
    public Integer getAdId() {
        return CmsResultCodes.CODE_10019;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    /**
     * A new view is inflated each time the window is shown, and titleView and subtitleView are
     * rebound to it, so later setTitleText and setSubtitleText calls update the window now
     * visible. Returns null while the activity is finishing.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = null;
        if (!activity.isFinishing()) {
            view = activity.getLayoutInflater().inflate(R.layout.taxi_kuaidi_home_infowindow, null);
            TextView title = (TextView) view.findViewById(R.id.center_title);
            TextView subtitle = (TextView) view.findViewById(R.id.center_subtitle);
            titleView = title;
            subtitleView = subtitle;
            DebugLog.logDebug(TAG, "getInfoWindow" + "  mCenterTitle = " + titleView
                    + " mCenterSubtitle " + subtitleView);
            setWinInfo(marker.getTitle(), marker.getSnippet());
        }
        return view;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public String getTitleText() {
        return context != null ? context.getString(R.string.so_taxi_kuaidi_name) : null;
    }

    @Override
    public String getUrlText() {
        return null;
    }

    /**
     * Handles results from SearchPlaceActivity, started with request codes 1 and 2, and ignores
     * code 7. The returned functionType switches the mode first. The my-location entry recenters
     * on myLatLng; any other place moves the camera there with moveCount set, so the next finished
     * move shows the chosen title and address instead of geocoding. Super is only called for
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.logDebug(TAG, "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode != 7 && data != null) {
                functionType = data.getIntExtra("functionType", 1);
                switchMode();
                String title = data.getStringExtra("title");
                if (!TextUtils.isEmpty(title)) {
                    if (title.equals(context.getString(R.string.taxi_kuaidi_title_location))) {
                        // put myLocation
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(myLatLng, 16);
                        map.moveCamera(cameraUpdate);
                    } else {
                        double lat = data.getDoubleExtra("lat", 0);
                        double lng = data.getDoubleExtra("lng", 0);
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(
                                lat, lng), 16);
                        moveCount = 1;
                        pendingTitle = data.getStringExtra("title");
                        pendingAddr = data.getStringExtra("addr");
                        map.moveCamera(cameraUpdate);
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the info window while the map is moving, except when the target equals the last
     * handled one, so the window does not flicker.
     */
    @Override
    public void onCameraChange(CameraPosition cp) {
        if (activity.isFinishing()) {
            DebugLog.logDebug(TAG, "onCameraChange activity finishing");
            return;
        }
        if (lastCameraTarget != null && lastCameraTarget.latitude == cp.target.latitude
                && lastCameraTarget.longitude == cp.target.longitude) {
            DebugLog.logDebug(TAG, "onCameraChange latlng equals target");
            return;
        }
        if (centerMarker != null) {
            centerMarker.hideInfoWindow();
        }
    }

    /**
     * Runs after each pan or programmatic move. A move to the same target only consumes a pending
     * search result. A new target becomes locationLatLng and either the pickup (call mode) or the
     * destination. It then either shows the pending search text or starts an async reverse-geocode
     * within 1 meter, handled in onRegeocodeSearched.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cp) {
        DebugLog.logDebug(TAG, "onCameraChangeFinish:" + cp.toString());
        if (activity.isFinishing()) {
            DebugLog.logDebug(TAG, "onCameraChangeFinish activity finishing");
            return;
        }
        if (lastCameraTarget != null && lastCameraTarget.latitude == cp.target.latitude
                && lastCameraTarget.longitude == cp.target.longitude) {
            DebugLog.logDebug(TAG, "onCameraChangeFinish latlng equals target");
            if (moveCount > 0) {
                moveCount--;
                if (centerMarker != null) {
                    centerMarker.showInfoWindow();
                }
                if (isCallMode()) {
                    setWinInfo(pendingTitle, pendingAddr);
                } else {
                    // In destination mode the marker title keeps the pickup name, and only the
                    // snippet and subtitle take the chosen place.
                    centerMarker.setSnippet(pendingTitle);
                    setWinInfo(centerMarker.getTitle(), pendingTitle);
                }
            }
            return;
        }
        if (centerMarker != null) {
            locationLatLng = cp.target;
            if (isCallMode()) {
                currentLatLng = cp.target;
            } else {
                targetLatLng = cp.target;
            }
            if (moveCount > 0) {
                moveCount--;
                if (centerMarker != null) {
                    centerMarker.showInfoWindow();
                }
                if (isCallMode()) {
                    setWinInfo(pendingTitle, pendingAddr);
                } else {
                    centerMarker.setSnippet(pendingTitle);
                    setWinInfo(centerMarker.getTitle(), pendingTitle);
                }
            } else {
                LatLonPoint latLonPoint = new LatLonPoint(locationLatLng.latitude,
                        locationLatLng.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1.0f,
                        GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            }
            lastCameraTarget = cp.target;
        } else {
            activate(locationListener);
        }
    }

    /**
     * The order matters: context and activity must be set before bindViews and initMap use them,
     * and mapView.onCreate must run before initMap calls getMap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.taxi_kuaidi_home, null);
        context = getActivity();
        activity = (TaxiHomeActivity) this.getActivity();
        mapView = (MapView) rootView.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        bindViews();
        initMap();
        return rootView;
    }

    /**
     * Stops location, tears down the map, destroys all markers and quits the query thread. Any
     * messages still queued on mapHandler are then discarded.
     */
    @Override
    public void onDestroy() {
        DebugLog.logDebug(TAG, "onDestroy");
        super.onDestroy();
        deactivate();
        mapView.onDestroy();
        mapView.clearAnimation();
        map.clear();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (handler != null) {
            handler.removeMessages(0);
            handler = null;
        }
        if (centerMarker != null) {
            centerMarker.destroy();
        }
        if (!CommonUtils.isEmpty(driverMarkers)) {
            for (int j = 0; j < driverMarkers.size(); j++) {
                driverMarkers.get(j).destroy();
            }
        }
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        mapHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * Opens place search for the current mode. The request code equals the functionType sent, 1
     * for pickup and 2 for destination, and the result returns through onActivityResult.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        if (!activity.isFinishing()) {
            Intent searchIntent = new Intent(activity, SearchPlaceActivity.class);
            searchIntent.putExtra("city", city);
            if (isCallMode()) {
                // from place
                searchIntent.putExtra("functionType", 1);
                startActivityForResult(searchIntent, 1);
            } else {
                // to place
                searchIntent.putExtra("functionType", 2);
                startActivityForResult(searchIntent, 2);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Each fix is forwarded to the map, becomes the device and pickup position, and replaces city.
     * The first fix also creates the center marker, pinned by pixels at half the screen width and
     * 40.5% of its height; on 1080x1920 that is (540, 777). Later fixes leave the marker alone.
     * requestDrivers runs on every callback, even one with no usable location.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        DebugLog.logDebug(TAG, "onLocationChanged");
        if (activity.isFinishing()) {
            return;
        }
        if (locationListener != null && location != null) {
            locationListener.onLocationChanged(location);
            locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            myLatLng = locationLatLng;
            String strAddress = location.getStreet();
            city = location.getCity();
            DebugLog.logDebug(TAG, "onLocationChanged mCurPlace init " + locationLatLng.toString());
            currentLatLng = locationLatLng;

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.taxi_kuaidi_center_marker));
            markerOptions.position(locationLatLng);
            markerOptions.title(strAddress);
            markerOptions.snippet(strAddress);
            markerOptions.period(1);

            if (centerMarker == null) {
                centerMarker = map.addMarker(markerOptions);
                centerMarker.showInfoWindow();
                DisplayMetrics metrics = ScreenUtil.getDisplayMetrics(context);
                int displayWidth = metrics.widthPixels;
                int displayHeight = metrics.heightPixels;
                centerMarker.setPositionByPixels((int) (displayWidth * 0.5),
                        (int) (displayHeight * 0.405));
                // Message 1 to locateHandler is sent only once, when the marker is first created.
                locateHandler.sendEmptyMessage(1);
            }
        }
        requestDrivers();
    }

    @Override
    public void onMapClick(LatLng arg0) {
    }

    @Override
    public void onMapLongClick(LatLng arg0) {
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onProviderDisabled(String arg0) {
    }

    @Override
    public void onProviderEnabled(String arg0) {
    }

    /**
     * Result code 0 means success; the other branches show timeout (27), key error (32) or a
     * generic error with the code appended. From the formatted address the city, province and
     * district names are removed, e.g. "ZhejiangHangzhouXihuWensan Rd" becomes "Wensan Rd". The
     * place name prefers the building, then the nearest POI if it is under 150 meters away, and
     * otherwise falls back to the trimmed address.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (activity.isFinishing()) {
            return;
        }
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                if (centerMarker != null && titleView != null) {
                    String addressName = result.getRegeocodeAddress().getFormatAddress();
                    String cityName = result.getRegeocodeAddress().getCity();
                    if (!TextUtils.isEmpty(cityName)) {
                        addressName = addressName.replace(cityName, "");
                    }
                    String provinceName = result.getRegeocodeAddress().getProvince();
                    if (!TextUtils.isEmpty(provinceName)) {
                        addressName = addressName.replace(provinceName, "");
                    }
                    String districtName = result.getRegeocodeAddress().getDistrict();
                    if (!TextUtils.isEmpty(districtName)) {
                        addressName = addressName.replace(districtName, "");
                    }
                    String buildingName = result.getRegeocodeAddress().getBuilding();
                    List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
                    DebugLog.logDebug(TAG, "============");
                    if (!TextUtils.isEmpty(buildingName)) {
                        DebugLog.logDebug(TAG, "onRegeocodeSearched Building = " + buildingName);
                        DebugLog.logDebug(TAG, "============");
                    } else if (!CommonUtils.isEmpty(poiItems)) {
                        PoiItem poiItem = findNearestPoi(poiItems);
                        DebugLog.logDebug(TAG, "onRegeocodeSearched poi = " + poiItem);
                        DebugLog.logDebug(TAG, "onRegeocodeSearched poi distance = "
                                + poiItem.getDistance());
                        for (int j = 0; j < poiItems.size(); j++) {
                            DebugLog.logDebug(TAG,
                                    " poi name = " + poiItems.get(j).getTitle() + "(" + j + ")");
                            DebugLog.logDebug(TAG,
                                    " poi distance = " + poiItems.get(j).getDistance() + "(" + j
                                            + ")");
                        }
                        if (poiItem.getDistance() < 150) {
                            // findNearestPoi sorted the list in place, so index 0 is the same
                            // nearest POI.
                            buildingName = poiItems.get(0).getTitle();
                        } else {
                            // 150m以外不显示poi
                            Log.w(TAG, "onRegeocodeSearched poi outdistance ");
                            buildingName = addressName;
                        }
                    } else {
                        Log.w(TAG, "onRegeocodeSearched poi =  null ");
                        buildingName = addressName;
                    }
                    centerMarker.showInfoWindow();
                    // Call mode stores the name as marker title and the address as snippet.
                    // Destination mode keeps the pickup title and puts the destination name in the
                    // snippet and the subtitle, which getDestinationText reads later.
                    if (isCallMode()) {
                        setWinInfo(buildingName, addressName);
                        centerMarker.setTitle(buildingName);
                        centerMarker.setSnippet(addressName);
                    } else {
                        centerMarker.setSnippet(buildingName);
                        setWinInfo(centerMarker.getTitle(), buildingName);
                    }
                }
            } else {
                ToastUtil.showToast(context, R.string.taxi_kuaidi_msg_result_none);
            }
        } else if (rCode == 27) {
            ToastUtil.showToast(context, R.string.taxi_kuaidi_msg_network_timeout);

        } else if (rCode == 32) {
            ToastUtil.showToast(context, R.string.taxi_kuaidi_msg_network_key_wrong);
        } else {
            ToastUtil.showToast(context,
                    new StringBuilder(String.valueOf(context
                            .getString(R.string.taxi_kuaidi_msg_network_error))).append(rCode)
                            .toString());
        }
    }

    /**
     * The lifecycle callbacks below forward to mapView, which needs them to render and save its
     * state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLog.logDebug(TAG, "onStop");
    }

}
