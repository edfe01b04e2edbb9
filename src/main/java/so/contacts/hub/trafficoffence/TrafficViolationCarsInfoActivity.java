/*
 * Lists the user's saved vehicles, each with its locally cached violation summary, and lets the
 * user pick vehicles in an edit mode and delete them. onCreate builds the views and a background
 * HandlerThread, and every onResume posts message 1 to the worker handler on that thread.
 * loadVehicles rebuilds the violation list from the stored vehicles, and refreshList pushes a copy
 * of it to the adapter. Selection is tracked as string keys built from province, licence number
 * and city. A delete filters both the violation list and the vehicle list with these keys, then
 * saves the vehicles.
 */
package so.contacts.hub.trafficoffence;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountHelper;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.util.ToastUtil;

/**
 * 描述： 车辆信息列表
 * 
 */
public class TrafficViolationCarsInfoActivity extends BaseRemindActivity implements View.OnClickListener
{

    /** 列表控件 */
    private ListView listView;

    /** 当前显示模式:1 正常模式;2 编辑模式 */
    int mode = 1;

    /** 列表为空时的提示 */
    private TextView emptyView;

    /** 删除按钮 */
    View deleteButton;

    /** 添加按钮所在布局 */
    private LinearLayout footerView;

    /** 车辆信息列表 */
    protected List<Vehicle> vehicles;

    /** 列表适配器 */
    protected ViolationListAdapter adapter;

    /**
     * These mirror the values documented on the mode field: 1 for normal and 2 for edit.
     */
    private final int modeNormal = 1;
    private final int modeEdit = 2;

    /**
     * One entry per stored vehicle, in the same order as vehicles; loadVehicles clears and refills
     * it.
     */
    protected List<ViolationInfoBean> violations = new ArrayList<ViolationInfoBean>();

    /**
     * Keys of the vehicles picked in edit mode, built as vehicleKey builds them; both back actions
     * and a finished delete clear it.
     */
    protected List<String> selectedKeys = new ArrayList<String>();

    private HandlerThread workerThread;

    /**
     * Bound to workerThread's looper in onCreate and set to null in onDestroy.
     */
    private CarsInfoWorkerHandler workerHandler;

    /**
     * Runs on the main thread; onDestroy removes its pending message 2 and drops the reference.
     */
    Handler handler = new CarsInfoUiHandler(this);
    
    int[] colors = { R.color.violation_slide_deletebutton_color, 
            R.color.violation_slide_deletebutton_pressed_color,
            R.color.violation_slide_refreshbutton_color,
            R.color.violation_slide_refreshbutton_pressed_color };

    /**
     * 方法描述：生成选中用的key
     * 
     * @param vehicle
     * @return key
     */
    final String vehicleKey(ViolationInfoBean vehicle)
    {
        // Concatenates province, licence number and city with no separator; for example, province
        // "A", number "12345" and city "X" give "A12345X". A null bean gives "". The delete code
        // builds Vehicle keys inline in this same order, so the two must change together.
        return vehicle == null ? "" : new StringBuilder()//
                .append(vehicle.getCarProvince())//
                .append(vehicle.getLicenseNum())//
                .append(vehicle.getCarcity())//
                .toString();
    }

    /**
     * 方法描述：初始化View
     */
    private void initViews()
    {
        // Falls back to the default list title when none was supplied.
        if (TextUtils.isEmpty(mTitleContent))
        {
            mTitleContent = getString(R.string.traffic_violation_cars_title);
        }

        setTitle(mTitleContent);
        findViewById(R.id.ui5_back_btn).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.violation_vehicles_listview);

        deleteButton = findViewById(R.id.button_del);
        deleteButton.setOnClickListener(this);

        emptyView = (TextView) findViewById(R.id.empty);

        // Inflated without a parent and added as a list footer before refreshList sets any
        // adapter, so the add-car row stays below the last vehicle.
        footerView = (LinearLayout) View.inflate(this, R.layout.traffic_violation_car_info_list_add_car_footer, null);
        footerView.findViewById(R.id.layout_add).setOnClickListener(
                new AddCarClickListener(this));

        listView.addFooterView(footerView);
    }

    /**
     * 方法描述：读取本地车辆信息 并查询本地缓存的违章数据
     */
    final void loadVehicles()
    {
        // Replaces the vehicle list with what UserHabitManager holds now.
        vehicles = UserHabitManager.getInstance().getVehicles();
        violations.clear();
        for (Vehicle vehicle : vehicles)
        {
            // The lookup key order here is province, number, city.
            ViolationInfoBean bean = ViolationInfoStore.queryLocalViolation(
                    vehicle.getCar_province(), vehicle.getCar_no(),
                    vehicle.getCity_name());
            if (bean != null)
            {
                violations.add(bean);
            }
            else
            {
                // With no cached record, an empty bean is built and saved, so the vehicle still
                // gets a row and the next lookup finds it. Its constructor takes number, province,
                // city in that order.
                bean = new ViolationInfoBean(vehicle.getCar_no(),
                        vehicle.getCar_province(), vehicle.getCity_name());
                violations.add(bean);
                ViolationInfoStore.saveViolationInfo(bean);
            }

        }
    }

    /**
     * 方法描述：刷新列表
     */
    final void refreshList()
    {
        // The empty hint is shown only when the list has zero entries.
        if (violations != null)
        {
            if(violations.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
            // The adapter gets its own copy, so a later clear of violations in loadVehicles does
            // not empty the list on screen.
            List<ViolationInfoBean> list = new ArrayList<ViolationInfoBean>();
            list.addAll(violations);

            // The adapter is created on the first refresh and only fed new data afterwards.
            if (adapter == null)
            {
                adapter = new ViolationListAdapter(this, this, list);
                listView.setAdapter(adapter);
            }
            else
            {
                adapter.setViolations(list);
            }

        }
    }

    /***************************************************************************
     * 广告代码
     **************************************************************************/
    @Override
    public Integer getAdId()
    {
        // This and the overrides below supply fixed values to the base reminder activity.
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
        // mRemindCode is inherited from the base class.
        return mRemindCode;
    }

    @Override
    protected boolean needReset()
    {
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // In edit mode, back only leaves edit mode and drops the selection; the screen closes only
        // from normal mode.
        if (mode == modeNormal)
        {
            finish();
        }
        else
        {
            selectedKeys.clear();
            deleteButton.setVisibility(View.GONE);

            mode = modeNormal;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 内容区域点击事件监听
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.ui5_back_btn:

            // The title-bar back button behaves exactly like the system back key above.
            if (mode == modeNormal)
            {
                finish();
            }
            else
            {
                selectedKeys.clear();
                deleteButton.setVisibility(View.GONE);

                mode = modeNormal;
                adapter.notifyDataSetChanged();
            }

            break;

        case R.id.button_del:
            // 未选中任何车辆
            if (selectedKeys.size() == 0)
            {
                // With nothing selected the screen stays in edit mode and only a toast is shown.
                ToastUtil.showToast(this, R.string.trans_violation_select_cars_to_delete);
                return;
            }
            // Keeps every non-null bean whose key is not selected; null beans are dropped.
            List<ViolationInfoBean> list = new ArrayList<ViolationInfoBean>();
            if (violations != null)
            {
                for (ViolationInfoBean bean : violations)
                {
                    if (bean != null && !selectedKeys.contains(vehicleKey(bean)))
                    {
                        list.add(bean);
                    }
                }
            }

            mode = modeNormal;
            // violations now points at the filtered list, and the adapter receives that same list
            // rather than a copy.
            violations = list;
            adapter.setViolations(list);
            if(violations.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }

            deleteButton.setVisibility(View.GONE);

            // Applies the same filter to the stored vehicles, so the saved list matches what the
            // screen shows.
            List<Vehicle> lists = new ArrayList<Vehicle>();
            if (vehicles != null)
            {
                for (Vehicle v : vehicles)
                {
                    if (v != null)
                    {
                        // This must match the field order in vehicleKey (province, number, city),
                        // or selected vehicles would not be removed from storage.
                        String key = new StringBuilder()//
                                .append(v.getCar_province())//
                                .append(v.getCar_no())//
                                .append(v.getCity_name())//
                                .toString();
                        if (!selectedKeys.contains(key))
                        {
                            lists.add(v);
                        }
                    }
                }
            }
            // Persists the remaining vehicles and then refreshes the account.
            UserHabitManager.getInstance().saveVehicles(lists);

            AccountHelper.refreshAccount(TrafficViolationCarsInfoActivity.this, null, false);

            vehicles = lists;
            // The selection is cleared only after both filters have used it; clearing it earlier
            // would delete nothing from storage.
            selectedKeys.clear();

            break;

        default:
            break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.traffic_violation_car_info_list_layout);
        initViews();

        // A separate looper thread lets the worker handler run its messages off the main thread.
        workerThread = new HandlerThread("cardata");
        workerThread.start();
        workerHandler = new CarsInfoWorkerHandler(this, workerThread.getLooper());
    }

    /** {@inheritDoc} */
    @Override
    protected void onDestroy()
    {
        if (workerHandler != null)
        {
            // Removes pending worker and UI messages before the thread quits, so no queued message
            // runs after the screen is gone.
            workerHandler.removeMessages(1);
            workerHandler = null;
        }

        if (handler != null)
        {
            handler.removeMessages(2);
            handler = null;
        }

        if (workerThread != null)
        {
            workerThread.quit();
            workerThread = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Posted on every resume, including the first one after onCreate, so the worker handler
        // gets message 1 each time the screen becomes visible.
        workerHandler.sendEmptyMessage(1);
    }
}
