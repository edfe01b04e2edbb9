/*
 * Shows one vehicle's violation summary (plate, count, fine, points, city) and the list of its
 * violation details. handleIntent picks one of three sources by the "from" extra: a bean passed in
 * the intent, a cached record followed by a network query, or JSON held in the reminder order
 * bean. Network results come back through the QueryCallback methods, which may ask for a captcha
 * in a dialog. A stored preference flag decides whether that dialog may open; onCreate sets it to
 * true, and opening or closing the dialog sets it to false.
 */
package so.contacts.hub.trafficoffence;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.smartscene.BaseDetailAcitvity;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationDetailBean;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.NetworkUtil;

/**
 * 描述： 车辆的违章详细信息页
 * 
 */
public class TrafficViolationRecordActivity extends BaseDetailAcitvity implements QueryCallback
{

    /**
     * 车牌号
     */
    private TextView plateText;

    private TextView cityText;

    /**
     * 车辆违章状态：是否已处理，status：0未处理，1已处理
     */
    private TextView statusText;

    /**
     * 违章次数
     */
    private TextView countText;

    /**
     * 车辆违章总罚分
     */
    private TextView pointsText;

    /**
     * 车辆违章总罚款
     */
    private TextView fineText;

    /**
     * 违章详情清单
     */
    private ListView detailList;

    private LinearLayout emptyDetailLayout;

    private View headerView;

    /**
     * 违章信息
     */
    private ViolationInfoBean violationInfo;

    /**
     * Set from the vehicle or from the intent; showViolation reads the province again from the
     * bean for the plate text.
     */
    private String carProvince;

    private String licenseNum;

    /**
     * These three hold the values of the last bean shown.
     */
    private int violationCount;

    private int totalFines;

    private int totalPoints;

    private ViolationRecordAdapter detailAdapter;

    /**
     * 验证码图片
     */
    private ImageView codeImage;

    /**
     * 验证码对话框
     */
    private AlertDialog codeDialog;

    /**
     * 当前查询的车辆
     */
    Vehicle vehicle;

    /**
     * 当前是否显示验证码对话框
     */
    private boolean showCodeDialog = true;
    
    /**
     * Opened in initPrefs during onCreate; the flag methods below fail if they run before that.
     */
    private SharedPreferences prefs;
    
    /**
     * Created only on the "cars_info" path, and queryViolation relies on it.
     */
    ViolationQueryManager queryHelper;

    private String requestTag;

    /**
     * Rebuilt each time the captcha dialog is built.
     */
    EditText codeInput;

    /**
     * 标记验证码是否验证通过
     */
    boolean codeVerified = false;

    /**
     * 方法描述：展示车辆信息及本地缓存的违章数据
     * 
     * @param vehicle
     */
    private void showVehicle(Vehicle vehicle)
    {
        String licenseNumber = vehicle.getCar_no();
        carProvince = vehicle.getCar_province();
        // String.valueOf writes "null" for a missing city name; showViolation may overwrite this
        // text.
        cityText.setText(getString(R.string.trans_violation_city, String.valueOf(vehicle.getCity_name())));

        // With no cached record the bean is null and showViolation returns early, so only the city
        // line is filled.
        ViolationInfoBean bean = ViolationInfoStore.queryLocalViolation(carProvince, licenseNumber,
                vehicle.getCity_name());
        showViolation(bean);
    }

    /**
     * 方法描述：将违章信息展示到界面上
     * 
     * @param violationBean
     */
    private void showViolation(ViolationInfoBean violationBean)
    {
        // A null bean leaves every field and view as it was.
        if (violationBean == null)
        {
            return;
        }

        licenseNum = violationBean.getLicenseNum();
        violationCount = violationBean.getViolationNum();
        totalFines = violationBean.getTotalFines();
        totalPoints = violationBean.getTotalPoints();

        // The plate reads province followed by licence number, with no separator.
        plateText.setText(new StringBuilder(String.valueOf(violationBean.getCarProvince())).append(licenseNum)
                .toString());
        countText.setText(new StringBuilder().append(violationCount).toString());
        fineText.setText(new StringBuilder().append(totalFines).toString());
        pointsText.setText(new StringBuilder().append(totalPoints).toString());
        if (!TextUtils.isEmpty(violationBean.getCarcity()))
        {
            cityText.setText(getString(R.string.trans_violation_city, violationBean.getCarcity()));
        }
        else
        {
            // An empty city hides the view but keeps its space; no code here makes it visible
            // again.
            cityText.setVisibility(View.INVISIBLE);
        }

        List<ViolationDetailBean> violatioDetailList = violationBean.getViolatioDetailList();

        // The details list shows only when at least one entry exists; otherwise the empty layout
        // shows.
        if (violatioDetailList != null && violatioDetailList.size() > 0)
        {
            // The adapter gets a copy, so it does not share the bean's own list.
            List<ViolationDetailBean> list = new ArrayList<ViolationDetailBean>();
            list.addAll(violationBean.getViolatioDetailList());

            emptyDetailLayout.setVisibility(View.GONE);
            detailList.setVisibility(View.VISIBLE);
            if (detailAdapter == null)
            {
                detailAdapter = new ViolationRecordAdapter(this, list, this);
                detailList.setAdapter(detailAdapter);
            }
            else
            {
                detailAdapter.replaceData(list);
            }
        }
        else
        {
            detailList.setVisibility(View.GONE);
            emptyDetailLayout.setVisibility(View.VISIBLE);
        }
    }
    
    private  boolean isCodeDialogEnabled(){
        // Defaults to true when the key has never been written.
        return prefs.getBoolean("is_show_vcode_dialog", true);
    }
    
    void  saveCodeDialogFlag(boolean flag){
        // commit writes synchronously, so the next read sees the new value.
        prefs.edit().putBoolean("is_show_vcode_dialog", flag).commit();
    }
    
    private void initPrefs(){
        prefs = this.getSharedPreferences("shared_prefs_yellow_page", MODE_PRIVATE);
    }
    
    /**
     * 方法描述：显示验证码对话框
     * 
     * @param captcha 验证码图片
     */
    private void showCodeDialog(Bitmap captcha)
    {
        // The stored flag is cleared before the dialog opens. It is set back to true when the
        // screen is created, or after a result arrives while codeVerified is false. Until then,
        // later captchas show no new dialog.
        if (!isCodeDialogEnabled())
        {
            return;
        }
        saveCodeDialogFlag(false);
        // showCodeDialog is never set back to true, so later captchas only replace the image in
        // the dialog built here.
        showCodeDialog = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        View customDialog = LayoutInflater.from(this).inflate(R.layout.traffic_violation_dialog_vcode, null);
        builder.setView(customDialog);
        builder.setCancelable(true);

        codeInput = (EditText) customDialog.findViewById(R.id.txt_vcode);
        codeImage = (ImageView) customDialog.findViewById(R.id.img_vcode);
        codeImage.setImageBitmap(captcha);
        // Tapping the image, the refresh text or the submit button each goes to a helper listener
        // that holds this activity.
        codeImage.setOnClickListener(new RetryClickListener(this));
        //刷新按钮事件监听
        customDialog.findViewById(R.id.txt_refresh).setOnClickListener(
                new RecordRefreshClickListener(this));
        // 提交按钮事件监听
        customDialog.findViewById(R.id.button_commit).setOnClickListener(
                new QueryClickListener(this));

        // Keeps the shown dialog so dismissCodeDialog can close it later.
        codeDialog = builder.show();
        codeDialog.setInverseBackgroundForced(true);
        codeDialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 方法描述：查询指定车辆的违章信息
     */
     void queryViolation(Vehicle vehicle)
    {
        // Without a network connection no loading dialog opens and no query starts.
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            CommonUtils.showToast(this, R.string.params_err_neterrcode, false);
            return;
        }
        else
        {
            // The loading dialog stays open until a callback dismisses it.
            showLoadingDialog();
            queryHelper.queryViolation(this, vehicle, requestTag);
        }
    }

    /**
     * 方法描述：接收传递过来的参数
     * 
     */
    private void handleIntent()
    {
        Intent intent = this.getIntent();
        if(intent != null){
            // The intent must carry a "from" extra, because equals is called on it directly.
            String from = intent.getStringExtra("from");
            if(from.equals("vehicle_info_setting")){
                violationInfo = (ViolationInfoBean) intent.getSerializableExtra("violation_info_bean");
                carProvince = intent.getStringExtra("car_province");
                // Shows the passed bean as it is; no query runs on this path.
                showViolation(violationInfo);
            }else if(from.equals("cars_info")){
                // This path shows the cached record first, then starts a live query whose results
                // arrive through the callbacks below.
                queryHelper = new  ViolationQueryManager();
                queryHelper.setCallback(this);
                vehicle = (Vehicle) intent.getSerializableExtra("vehicle");
                showVehicle(vehicle);
                queryViolation(vehicle);
            }else if (from.equals("remind")){
                // Relies on ptOrderBean from the base class. Status 0 shows "not dealt" in a
                // highlight colour; any other value shows "dealt" in the default colour.
                if(ptOrderBean != null){
                    statusText.setVisibility(View.VISIBLE);
                    int status = ptOrderBean.getView_status();
                    if(status == 0){
                        statusText.setText(R.string.trans_violation_not_dealed);
                        statusText.setTextColor(getResources().getColor(R.color.violation_cars_info_item_count_text));
                    }else{
                        statusText.setText(R.string.trans_violation_dealed);
                    }
                    try {
                        // The order's expand field is parsed as JSON; if parsing fails, the catch
                        // leaves the summary views untouched.
                        violationInfo = new Gson().fromJson(ptOrderBean.getExpand(), ViolationInfoBean.class);
                        showViolation(violationInfo);
                    }catch(Exception e){
                        
                    }
                }
            }
        }

    }

    /**
     * 方法描述：初始化View控件
     * 
     * @see
     */
    private void initViews()
    {
        if (TextUtils.isEmpty(mTitleContent))
        {
            mTitleContent = getString(R.string.yellow_page_ic_trafficoffence);
        }

        setTitle(mTitleContent);
        findViewById(R.id.ui5_back_btn).setOnClickListener(new FinishClickListener(this));
        plateText = (TextView) findViewById(R.id.text_plate_number);
        statusText = (TextView) findViewById(R.id.text_status);
        countText = (TextView) findViewById(R.id.text_violation_count);
        fineText = (TextView) findViewById(R.id.text_total_penalty);
        pointsText = (TextView) findViewById(R.id.text_total_point);
        detailList = (ListView) findViewById(R.id.listview_detail);

        emptyDetailLayout = (LinearLayout) findViewById(R.id.layout_detail_empty);

        headerView = findViewById(R.id.layout_violation_summary_header);
        cityText = (TextView) findViewById(R.id.text_city);
    }
    
    /**
     * 方法描述：关闭验证码对话框
     * 
     * @see
     */
    final void dismissCodeDialog()
    {
        // Closing the dialog also clears the stored flag, so only onCreate or a result received
        // while codeVerified is false can turn it back on.
        if (codeDialog != null && codeDialog.isShowing())
        {
            codeDialog.dismiss();
            saveCodeDialogFlag(false);
        }
    }
    
    /** {@inheritDoc} */ 
    @Override
    public void onVcodeError()
    {
        // Only the loading dialog closes, so the captcha dialog stays open for another try.
        dismissLoadingDialog();
        CommonUtils.showToast(this, R.string.trans_violation_failed_verifycode_retry, false);

    }

    /** {@inheritDoc} */ 
    @Override
    public void onCaptchaLoaded(Bitmap captcha)
    {
        // The first captcha opens the dialog; later ones only swap the image if the dialog was
        // built.
        dismissLoadingDialog();
        if(showCodeDialog){
            showCodeDialog(captcha);
        }else{
            if(codeImage != null){
                codeImage.setImageBitmap(captcha);
            }
        }
    }

    /** {@inheritDoc} */ 
    @Override
    public void onQueryResult(Vehicle v, String resultCode, String msg)
    {
        dismissLoadingDialog();
        // Checks run in this order, so msg "net error" with resultCode "1002" still shows the
        // wrong-code toast. resultCode must be non-null, because equals is called on it.
        if ("error".equals(msg) || resultCode.equals("1002"))
        {// 验证码错误
            Toast.makeText(this, this.getString(R.string.trans_violation_code_is_wrong), 0).show();
        }
        else if ("net error".equals(msg))
        {// 网络异常
            Toast.makeText(this, this.getString(R.string.trans_violation_network_is_abnormal), 0)
                    .show();
        }
        else if (resultCode.equals("1003"))
        {// 车牌号不正确
            Toast.makeText(this, this.getString(R.string.trans_violation_license_number_is_error),
                    0).show();
        }
        else
        {
            Toast.makeText(this,
                    this.getString(R.string.trans_violation_quering_violation_info_failed), 0)
                    .show();
        }
    }

    /** {@inheritDoc} */ 
    @Override
    public void onViolationInfoReceived(ViolationInfoBean info, Vehicle v)
    {
        // Caches the record, stores the new violation count on the vehicle and saves it, then
        // shows the data.
        ViolationInfoStore.saveViolationInfo(info);
        v.setViolationCount(info.getViolationNum());
        UserHabitManager.getInstance().saveVehicle(v);
        showViolation(info);
        dismissLoadingDialog();
        dismissCodeDialog();
        // dismissCodeDialog above has just cleared the flag. It is set back to true here unless
        // codeVerified is set; that field is package-visible and is only read in this class.
        if(!codeVerified){
            saveCodeDialogFlag(true);
        }
    }

    /***************************************************************************
     * 广告代码
     **************************************************************************/
    @Override
    public Integer getAdId()
    {
        // These ad overrides return the same values as the vehicle list screen.
        return CmsResultCodes.ERROR_UNKNOWN;
    }

    @Override
    public String getServiceName()
    {
        return this.getClass().getName();
    }

    @Override
    public String getServiceNameByUrl()
    {
        return this.getClass().getName();
    }

    @Override
    public boolean needMatchExpandParam()
    {
        return false;
    }

    @Override
    public Integer remindCode()
    {
        return mRemindCode;
    }

    @Override
    protected boolean needReset()
    {
        return false;
    }

    /** {@inheritDoc} */ 
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_violation_detail_activity);
        // Views must exist before handleIntent fills them, and prefs must be open before the flag
        // is written. Each creation of the screen resets the flag to true.
        initViews();
        initPrefs();
        saveCodeDialogFlag(true);
        handleIntent();
    }
}
