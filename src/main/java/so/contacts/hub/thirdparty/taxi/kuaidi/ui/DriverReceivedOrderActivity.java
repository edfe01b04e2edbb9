/*
 * Shows the driver who accepted a taxi order on an AMap map, with a car marker, license, name and
 * a rough distance label, and lets the user call the driver, cancel, or move on to payment. Driver
 * and order data come from the launching Intent, or, when it carries no driver extra, from the
 * taxi SharedPreferences that onPause writes while orderSuccess is false. onCreate runs views,
 * data, map and marker setup in that order, because each step reads fields the previous one
 * filled. The activity is the map's own location source: AMap calls activate and deactivate,
 * network fixes arrive in onLocationChanged, and the latest fix feeds the distance computed
 * whenever addDriverMarker runs. A HandlerThread drives OrderPollHandler, which gets message 1 at
 * startup; the thread is quit in onDestroy.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

/**
 * 司机接单界面
 * 
 */
public class DriverReceivedOrderActivity extends BaseRemindActivity implements View.OnClickListener, AMapLocationListener,
        InfoWindowAdapter, LocationSource {

    /**
     * Tag for the DebugLog calls in initData and onPause.
     */
    private final String TAG = DriverReceivedOrderActivity.class.getSimpleName();

    /** 等待服务 */
    private final int stateWaiting = 1;
    /** 司机赶来 */
    private final int stateDriving = 2;
    /** 司机到达 */
    private final int stateArrived = 3;
    /** 行程中 */
    private final int stateOnTrip = 4;
    /** 订单完成 */
    private final int stateFinished = 5;

    /** 地图类 */
    private MapView mapView;
    /** 地图控制对象 */
    private AMap aMap;
    /** 标题栏按钮及司机信息控件 */
    private TextView actionText, licenseText, nameText, distanceText;
    /**
     * Set to the fixed driver face drawable whenever a driver is known; no per-driver image is
     * loaded here.
     */
    private ImageView carImage;
    /** 从父界面输入的司机信息 */
    KuaidiDrivers driver;
    /** 从父界面输入的或者根据sp获取的订单id */
    long orderId;
    /** 订单号 */
    String orderNo;
    /** ui线程handler */
    Handler mainHandler = new DriverReceivedOrderHandler(this);
    /** 工作线程handler */
    OrderPollHandler workerHandler;
    /**
     * While false, onPause writes the order and driver to SharedPreferences so the screen can be
     * rebuilt later; when true, nothing is saved.
     */
    boolean orderSuccess;
    /** 地图定位功能类 */
    private LocationManagerProxy locationManager;
    /**
     * Latest AMap fix; null until the first location arrives, which keeps updateDistance from
     * running before then.
     */
    private AMapLocation lastLocation;
    /**
     * Straight-line distance in meters between the user and the driver; it stays 0 until a fix is
     * known, so a marker added before that is titled with 0 meters.
     */
    private double driverDistance;
    /**
     * Supplied by AMap in activate and cleared in deactivate; while null, onLocationChanged drops
     * incoming fixes.
     */
    private OnLocationChangedListener locationChangedListener;
    /** 支付类型 */
    private int paymentType = 1;
    /** 工作线程 */
    private HandlerThread handlerThread;

    /**
     * Most recently added car marker, used to open its info window.
     */
    Marker driverMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kd_driver_received_order_activity);

        mapView = (MapView) findViewById(R.id.driver_receive_order_map);
        // The MapView must receive onCreate before getMap is called in initData and initMap.
        mapView.onCreate(savedInstanceState);
        // initData writes into the views found by initViews, initMap configures the aMap obtained
        // in initData, and addDriverMarker needs the driver that initData loads.
        initViews();
        initData();
        initMap();
        addDriverMarker();
    }

    /*
     * 初始化控件
     */
    private void initViews() {
        actionText = (TextView) findViewById(R.id.title_bar_TextHightLight);
        carImage = (ImageView) findViewById(R.id.driver_img);
        licenseText = (TextView) findViewById(R.id.driver_info_car_number);
        nameText = (TextView) findViewById(R.id.driver_info_driver_name);
        distanceText = (TextView) findViewById(R.id.driver_info_distance);

        // The title action, back, call and cancel views all route to onClick.
        actionText.setOnClickListener(this);
        findViewById(R.id.title_bar_Back).setOnClickListener(this);
        findViewById(R.id.driver_info_call).setOnClickListener(this);
        findViewById(R.id.driver_info_cancel).setOnClickListener(this);
    }

    /*
     * 初始化值
     */
    private void initData() {
        setTitle(R.string.kd_driver_received_order_title);
        actionText.setVisibility(View.VISIBLE);
        actionText.setText(R.string.kd_cancel);
        
        aMap = mapView.getMap();
        handlerThread = new HandlerThread(DriverReceivedOrderActivity.class.getSimpleName());
        // The thread must be started before getLooper can hand its looper to the worker handler.
        handlerThread.start();
        workerHandler = new OrderPollHandler(this, handlerThread.getLooper());
        // Message 1 is queued before the driver and order fields below are filled;
        // OrderPollHandler decides what it does.
        workerHandler.sendEmptyMessage(1);

        if (getIntent() != null) {
            driver = (KuaidiDrivers) getIntent().getSerializableExtra(KuaidiDrivers.class.getSimpleName());
            if (driver != null) {
                DebugLog.logDebug(TAG, "driver: " + driver);
                // orderId falls back to 0 when absent, and orderNo is read under the phoneNumber
                // key, the same key onPause and openPayment use.
                orderId = getIntent().getLongExtra(ApiConstants.orderId, 0);
                orderNo = getIntent().getStringExtra(ApiConstants.phoneNumber);
            } else {
                /*
                 * 从sp中获取信息
                 */
                SharedPreferences prefs = TaxiHelper.getPrefs(this);
                // These keys match the ones onPause writes; missing values become "" for strings
                // and -1 for orderId and the coordinates.
                orderNo = prefs.getString(ApiConstants.phoneNumber, "");
                orderId = prefs.getLong(ApiConstants.orderId, -1);
                driver = new KuaidiDrivers();
                driver.setLicense(prefs.getString(ApiConstants.carNumber, ""));
                // Coordinates are stored as float and widened back to double, so they carry less
                // precision than the originals.
                driver.setLat((double) prefs.getFloat(ApiConstants.driverLat, -1));
                driver.setLng((double) prefs.getFloat(ApiConstants.driverLng, -1));
                driver.setName(prefs.getString(ApiConstants.driverName, ""));
                driver.setPhone(prefs.getString(ApiConstants.driverPhone, ""));
            }
        }
        
        if (driver != null) {
            licenseText.setText(driver.getLicense());
            nameText.setText(driver.getName());
            carImage.setImageResource(R.drawable.kd_dirver_face);
        }
    }

    /*
     * 初始化高德地图
     */
    private void initMap() {
        /*
         * 初始化地图控制对象
         */
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Registering this activity as the location source makes AMap call activate and deactivate
        // on it.
        aMap.setLocationSource(this);
        aMap.setInfoWindowAdapter(this);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.kd_home_current_address));
        // Transparent stroke and fill hide the accuracy circle, leaving only the custom icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        // Enabling my-location is what triggers AMap to call activate.
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 添加司机位置marker
     */
    final void addDriverMarker() {
        if (driver != null) {
            // Refresh the distance first so the marker title below uses the newest value.
            updateDistance();
            MarkerOptions markerOptions = new MarkerOptions();
            LatLng latLng = new LatLng(driver.getLat(), driver.getLng());
            markerOptions.position(latLng);
            /*
             * 如果距离小于1000米的话，marker显示的是米，大于1000的话就显示千米
             */
            if (driverDistance < 1000) {
                // Under 1000 meters the distance is truncated to whole meters, e.g. 850.7 becomes
                // 850.
                markerOptions.title(getString(R.string.kd_driverLocation,
                        (int) driverDistance));
            } else {
                // From 1000 meters up it is shown in kilometers with two decimals, e.g. 12340
                // becomes "12.34".
                markerOptions.title(getString(R.string.kd_driverLocation2,
                        String.format("%.2f", driverDistance / 1000)));
            }
            markerOptions.icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.kd_mark_car));
            if (null != aMap) {
                // Each call adds another marker and centers the camera on the driver.
                driverMarker = aMap.addMarker(markerOptions);
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                if (cameraUpdate != null) {
                    aMap.moveCamera(cameraUpdate);
                }
            }

            if (driverMarker != null) {
                // Opening the info window makes the map ask getInfoWindow for the view that shows
                // the title.
                driverMarker.showInfoWindow();
            }
        }

    }

    /*
     * 更新司机与用户距离
     */
    private void updateDistance() {
        // This is the only place the distance is computed, and it runs only through
        // addDriverMarker, using whatever lastLocation holds at that moment.
        if (driver != null && lastLocation != null) {
            LatLng latLng = new LatLng(driver.getLat(), driver.getLng());
            // calculateLineDistance returns meters, matching the thresholds in refreshDistanceText
            // and addDriverMarker.
            driverDistance = AMapUtils.calculateLineDistance(new LatLng(
                    lastLocation.getLatitude(), lastLocation.getLongitude()),
                    latLng);

            /*
             * 更新司机距离控件
             */
            refreshDistanceText();
        }
    }

    /*
     * 刷新司机与用户距离
     */
    private void refreshDistanceText() {
        // Three bands: e.g. 800 gives kd_quite_close, 2500 gives kd_length_less, and 3000 or more
        // gives kd_length_better.
        if (driverDistance < 1000) {
            distanceText.setText(R.string.kd_quite_close);
        } else if (driverDistance < 3000) {
            distanceText.setText(R.string.kd_length_less);
        } else {
            distanceText.setText(R.string.kd_length_better);
        }
    }

    /*
     * 显示取消dialog
     */
    private void showCancelDialog() {
        // The OK button keeps waiting for the driver, while the cancel button runs
        // OrderCancelListener to cancel the order.
        CommonDialog commonDialog = CommonDialogFactory.getOkCancelCommonDialog(this);
        commonDialog.setTitle(R.string.kd_cancel_wait_car);
        // The message includes driver.getLicense(), so this expects driver to be set.
        commonDialog.getMessageTextView().setText(getString(R.string.kd_further_wait,
                driver.getLicense()));
        commonDialog.setOkButton(getString(R.string.kd_further_wait_driver));
        commonDialog.getOkButton().setTextColor(
                getResources().getColorStateList(R.color.kd_confirm_button_background));
        commonDialog.setCancelButton(getString(R.string.kd_cancel_order));

        commonDialog.setOkButtonClickListener(new OrderDialogDismissListener(this, commonDialog));
        commonDialog.setCancelButtonClickListener(new OrderCancelListener(this, commonDialog));
        commonDialog.show();
    }

    /*
     * 显示电话dialog
     */
    private void showCallDialog() {
        CommonDialog commonDialog = CommonDialogFactory.getOkCancelCommonDialog(this);
        // Opened from the driver_info_cancel button; OK goes to GetOnClickListener and cancel to
        // OrderDialogCloseListener.
        commonDialog.getTitleTextView().setText(R.string.kd_confirm_pay_trip);
        commonDialog.getMessageTextView().setVisibility(View.GONE);

        commonDialog.setOkButtonClickListener(new GetOnClickListener(this, commonDialog));
        commonDialog.setCancelButtonClickListener(new OrderDialogCloseListener(this, commonDialog));
        commonDialog.show();
    }

    final void openPayment() {
        Intent intent = new Intent(this, TaxiPaymentActivity.class);
        if (driver != null) {
            intent.putExtra(ApiConstants.carNumber, driver.getLicense());
            intent.putExtra(ApiConstants.driverName, driver.getName());
            intent.putExtra(ApiConstants.driverPhone, driver.getPhone());
        }
        intent.putExtra(ApiConstants.orderId, orderId);
        // paymentType travels under the offerId key and is 1 throughout this class.
        intent.putExtra(ApiConstants.offerId, paymentType);
        intent.putExtra(ApiConstants.phoneNumber, orderNo);

        startActivity(intent);
        // Finishing removes this screen, so going back from payment does not return here.
        finish();
    }

    /*
     * 系统定位回调，不使用
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is replaced on every activation, but the location proxy is created only
        // when none exists.
        locationChangedListener = listener;
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            // 网络定位，最短间隔10秒，距离间隔10米
            locationManager.requestLocationData("lbs", 10 * 1000, 10, this);
            // The zoom to level 16 happens only when a new proxy is created.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        }
    }

    /*
     * 停止定位并销毁自定义控件
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationManager != null) {
            // Updates are removed before the proxy is destroyed, and the field is then nulled so
            // the next activate builds a fresh one.
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_Back:
                /*
                 * 此处弹出对话框（是否取消行程）cancel
                 */
                showCancelDialog();
                break;
            // The highlighted title action is labeled cancel and opens the same dialog as the back
            // button.
            case R.id.title_bar_TextHightLight:
                showCancelDialog();
                break;
            // Dials driver.getPhone(), which is "" when the driver was rebuilt from preferences
            // without a saved phone.
            case R.id.driver_info_call:
                /*
                 * 给司机打电话
                 */
                ActionDispatcher.callPhone(this, driver.getPhone());
                break;
            case R.id.driver_info_cancel:
                showCallDialog();
                break;
            default:
                break;
        }
    }

    /*
     * 重新按键返回
     */
    @Override
    public void onBackPressed() {
        // Back does not finish the activity; the user has to go through the cancel dialog instead.
        showCancelDialog();
    }

    /*
     * 获取高德定位的改变(非地图拖动而是地址的改变)
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored while deactivated or when null.
        if (locationChangedListener != null && amapLocation != null) {
            // Forwarding lets the map move its my-location icon; storing the fix makes it
            // available to the next updateDistance.
            locationChangedListener.onLocationChanged(amapLocation);
            lastLocation = amapLocation;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Quitting the looper stops the worker thread, and messages still queued there are not
        // handled.
        handlerThread.quit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /*
     * 订单未完成时保存当前状态
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location updates stop on every pause.
        deactivate();
        if (!orderSuccess) {
            DebugLog.logWarn(TAG, "order not success ,save state " + TAG + "!");
            SharedPreferences prefs = TaxiHelper.getPrefs(this);
            SharedPreferences.Editor edit = prefs.edit();
            // The class name and timestamp record which screen to restore and when it was saved;
            // the remaining keys are the ones initData reads back.
            edit.putString(ApiConstants.saveState, getClass().getSimpleName());
            edit.putLong(ApiConstants.saveTime, System.currentTimeMillis());
            edit.putLong(ApiConstants.orderId, orderId);
            // This block expects driver to be non-null, and the floatValue calls below also need
            // non-null latitude and longitude.
            edit.putString(ApiConstants.carNumber, driver.getLicense());
            edit.putString(ApiConstants.driverName, driver.getName());
            edit.putString(ApiConstants.phoneNumber, orderNo);
            edit.putString(ApiConstants.driverPhone, driver.getPhone());
            edit.putFloat(ApiConstants.driverLat, driver.getLat().floatValue());
            edit.putFloat(ApiConstants.driverLng, driver.getLng().floatValue());
            // commit writes synchronously, so the state is saved before onPause returns.
            edit.commit();
        }
    }

    /*
     * 保存当前的数据
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView needs its own state saved alongside the activity's.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // While finishing, no view is inflated.
        if (isFinishing())
            return null;
        // A new view is inflated on every call, filled with the marker's title.
        View infoWindow = View.inflate(this, R.layout.kd_custom_info_window, null);
        TextView textView = (TextView) infoWindow.findViewById(R.id.message);
        if (marker != null) {
            textView.setText(marker.getTitle());
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null leaves the whole window to getInfoWindow.
        return null;
    }

}
