/*
 * Home services screen built on a CustomListView. Its headers hold an ad strip, a four-column
 * common-services grid, and guess-like, coupon and operate sections, followed by a paged content
 * stream and two footers. onCreateView builds the views, sets the click listeners, registers one
 * CmsContentObserver on four CMS URIs, and starts a HandlerThread whose CmsDataHandler loads every
 * section from the local database. Results reach the UI through uiHandler
 * (ServicesMessageHandler), which calls the refresh methods here or updates streamItems;
 * content-stream results arrive through onResult. A location change queues network updates through
 * reloadCmsData, and onDestroy stops the thread, unregisters the observer and releases the section
 * layouts.
 */
package so.contacts.hub.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.adapter.FunViewAdapter;
import so.contacts.hub.cms.adapter.MixedListAdapter;
import so.contacts.hub.cms.bean.ActiviteBean;
import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.cms.bean.HomeCouponBean;
import so.contacts.hub.cms.coupon.CouponLayout;
import so.contacts.hub.cms.guesslike.GuessLikeLayout;
import so.contacts.hub.cms.manager.AdIds;
import so.contacts.hub.cms.manager.AdViewController;
import so.contacts.hub.cms.manager.CMSDataLoader;
import so.contacts.hub.cms.manager.ResultListener;
import so.contacts.hub.cms.view.OperateLayout;
import so.contacts.hub.core.Config;
import so.contacts.hub.citydb.CommonServicesTable;
import so.contacts.hub.citydb.ContentConfigTable;
import so.contacts.hub.citydb.CouponDataUris;
import so.contacts.hub.citydb.OperateDataUris;
import so.contacts.hub.net.cms.CMSRequestData;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.AdOperatLayout;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

public class YellowPageServicesFragment extends BaseFragment implements ResultListener, AdOperatLayout.IUMengCallback {

    /**
     * Also used as the log tag by CmsContentObserver and CmsDataHandler.
     */
    final String tag = YellowPageServicesFragment.class.getSimpleName();

    private View rootView = null;
    private MyGridView gridView = null;// 常用服务
    FunViewAdapter funViewAdapter = null;
    /**
     * Written by CmsDataHandler on the background thread and read by refreshFunViews after
     * MSG_COMMONSERVICES. It is null until the first load finishes.
     */
    List<FunView> funViews = null;
    /** 发现列表 **/
    static final int MSG_GROUP_CONTENT = 0x2003;

    /** 发现列表 **/
    static final int MSG_BEAN_CONTENT = 0x2002;

    /** 常用服务 **/
    static final int MSG_COMMONSERVICES = 0x2004;

    /** 运维活动 **/
    static final int MSG_OPERATE = 0x2006;

    /** 优惠券 **/
    static final int MSG_COUPON = 0x2007;

    /**
     * The package-private fields below are read and written directly by the listener and handler
     * classes in this package.
     */
    CustomListView listView;
    /** 活动 **/
    List<ActiviteBean> activities;
    /** 优惠券 **/
    List<HomeCouponBean> coupons;
    /**
     * Backing list of servicesAdapter. ServicesMessageHandler changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<Object> streamItems = new ArrayList<Object>();// 信息流集合
    MixedListAdapter servicesAdapter;
    /**
     * Null until initData runs. It is recreated on each initData, bound to the new contentThread's
     * looper.
     */
    CmsDataHandler cmsHandler;
    private CmsContentObserver contentObserver;
    /**
     * "More contents" button inside the first footer.
     */
    View moreView;
    /**
     * Loading footer; ServicesMessageHandler removes it and sets it to null after the first group
     * result.
     */
    View footerView;
    private HandlerThread contentThread = null;
    private OperateLayout operateLayout;// 推荐内容
    private CouponLayout couponLayout;// 优惠券
    private GuessLikeLayout guessLikeLayout;// 猜你喜欢
    private AdOperatLayout adOperatLayout = null;

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new ServicesMessageHandler(this);

    /**
     * Any existing observer is unregistered first so repeated calls never leave duplicates. One
     * observer instance covers all four URIs, including descendant URIs, and its main-thread
     * Handler delivers onChange there.
     */
    private void registerObservers() {
        unregisterObservers();
        contentObserver = new CmsContentObserver(this, new Handler());
        getContext().getContentResolver().registerContentObserver(ContentConfigTable.CONTENT_URI, true,
                contentObserver); // cms内容配置
        getContext().getContentResolver().registerContentObserver(CommonServicesTable.CONTENT_URI, true,
                contentObserver); // 常用服务
        getContext().getContentResolver().registerContentObserver(OperateDataUris.CONTENT_URI, true,
                contentObserver); // 运营活动
        getContext().getContentResolver().registerContentObserver(CouponDataUris.CONTENT_URI, true,
                contentObserver); // 优惠券
    }

    private void unregisterObservers() {
        if (contentObserver != null) {
            // The same instance was registered for four URIs, and one unregister call removes all
            // four registrations.
            getContext().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
    }

    private void initData() {

        DebugLog.logDebug("loc", "initData start:" + System.currentTimeMillis());

        // Quits any earlier thread so a recreated view leaves only one background looper.
        // cmsHandler then points at the new looper, and loadCmsData queues the four INIT loads.
        if (contentThread != null) {
            contentThread.quit();
        }
        contentThread = new HandlerThread("contentConfig");
        contentThread.start();
        cmsHandler = new CmsDataHandler(this, contentThread.getLooper());
        loadCmsData();

        DebugLog.logDebug("loc", "initData end:" + System.currentTimeMillis());
    }

    /**
     * 通过CMS接口从网络填充常用服务本地数据
     */
    final void requestCmsData() {
        // Reached only from CMS_COMMON_SERVICE_UPDATE on the background looper. The cached data
        // version, or 0 when no cached row exists, is sent as data_version.
        CMSResponseBaseData serviceViewData = Config.getDatabaseHelper().getCmsDataDao().getCommonServices();
        int data_version = 0;
        if (serviceViewData != null) {
            data_version = serviceViewData.getData_version();
        }
        CMSRequestData requestData = new CMSRequestData();
        requestData.setParam("data_version", String.valueOf(data_version));
        // CMSDataLoader.fetch returns its response directly, so this call completes the request on
        // the calling thread.
        CMSResponseBaseData responseData = CMSDataLoader.fetch("http://cms.example/view/services", requestData);
        // The response goes to saveCommonServices first, and whatever that returns is passed on to
        // saveServiceList.
        Config.getDatabaseHelper().getCmsDataDao().saveServiceList(
                Config.getDatabaseHelper().getCmsDataDao().saveCommonServices(getContext(), responseData));
    }

    private void setListeners() {
        // Both listeners read fragment fields at click time, so they see the current adapters
        // rather than ones captured here.
        gridView.setOnItemClickListener(new FunViewClickListener(this));
        listView.setOnItemClickListener(new NearHandpickClickListener(this));
    }

    /**
     * Main thread only. The first call creates the adapter; later calls swap the list into the
     * existing adapter. The adapter is bound to the current grid if it is not already.
     */
    final void refreshFunViews() {
        DebugLog.logDebug(tag, "refreshOffenCategory");

        if (funViewAdapter == null) {
            funViewAdapter = new FunViewAdapter(getContext(), funViews);

        } else {
            funViewAdapter.setFunViews(funViews);
            funViewAdapter.notifyDataSetChanged();
        }
        if (gridView.getAdapter() != funViewAdapter) {
            gridView.setAdapter(funViewAdapter);
        }

    }

    /**
     * 刷新运维活动布局
     */
    final void refreshOperate() {
        DebugLog.logDebug(tag, "refreshOperate");
        // An empty or null list is only logged; the layout is still refreshed with that value.
        if (CommonUtils.isEmpty(activities)) {
            DebugLog.logDebug(tag, "refreshOperate list is null");
        }
        // operateLayout is null after onDestroy, so a late call here does nothing.
        if (operateLayout != null) {
            operateLayout.refresh(activities);
        }
    }

    /**
     * 刷新优惠券布局
     */
    final void refreshCoupon() {
        DebugLog.logDebug(tag, "refreshCoupon");
        if (CommonUtils.isEmpty(coupons)) {
            DebugLog.logDebug(tag, "refreshCoupon list is null");
        }
        if (couponLayout != null) {
            couponLayout.setCoupons(coupons);
        }
    }



    private void initViews() {
    	// The order of the addHeaderView calls below sets the on-screen order.
    	adOperatLayout = new AdOperatLayout(getActivity());
        gridView = new MyGridView(getContext());
        gridView.setNumColumns(4);
        gridView.setBackgroundResource(R.color.dratavia_white);
        gridView.setSelector(R.color.dratavia_transparent);
        gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.yp_services_grid_vertical_spacing));

        int gridViewPadding = getResources().getDimensionPixelSize(R.dimen.yp_services_grid_padding);
        gridView.setPadding(0, gridViewPadding, 0, gridViewPadding);
        guessLikeLayout = new GuessLikeLayout(getActivity());// 猜你喜欢
        guessLikeLayout.setOrientation(LinearLayout.VERTICAL);
        couponLayout = new CouponLayout(getActivity());// 优惠券
        operateLayout = new OperateLayout(getActivity());// 推荐内容
        operateLayout.setOrientation(LinearLayout.VERTICAL);

        listView = (CustomListView) rootView.findViewById(R.id.yp_services_list);
        // The third argument makes only the ad header selectable. Six headers are added in all, a
        // count NearHandpickClickListener removes via getHeaderViewsCount.
        listView.addHeaderView(adOperatLayout, null, true);
        listView.addHeaderView(gridView, null, false);
        listView.addHeaderView(guessLikeLayout, null, false);// 动态加入猜你喜欢HeaderView
        listView.addHeaderView(couponLayout, null, false);// 动态加入优惠券HeaderView
        listView.addHeaderView(operateLayout, null, false);// 动态加入推荐活动HeaderView
        View yellowPageView = View.inflate(getContext(), R.layout.dratavia_groupbuy_near_item, null);

        ((TextView) (yellowPageView.findViewById(R.id.title_yellow_page))).setText(R.string.yp_services_stream_title);
        DebugLog.logDebug("ContactsApp", "YellowPageServicesFragment initView 7:" + System.currentTimeMillis());
        listView.addHeaderView(yellowPageView, null, false);
        DebugLog.logDebug("ContactsApp", "YellowPageServicesFragment initView 8:" + System.currentTimeMillis());
        // The adapter is given streamItems, so it shows whatever ServicesMessageHandler puts into
        // that list.
        servicesAdapter = new MixedListAdapter(getContext(), streamItems);

        View footView = View.inflate(getContext(), R.layout.dratavia_comtent_list_item_show_all, null);
        moreView = footView.findViewById(R.id.btn_more_contents);
        moreView.setOnClickListener(new MoreClickListener(this));
        moreView.setVisibility(View.GONE);
        // Two footers follow: the more-contents row, hidden until a full page loads, and the
        // loading footer, which is removed after the first group result.
        listView.addFooterView(footView);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.dratavia_listfooter_more, null);
        listView.addFooterView(footerView);
        listView.setFooterViewVisibility(View.VISIBLE);
        listView.setAdapter(servicesAdapter);
        listView.scrollTo(0, 0);
    }

    /**
     * 顺序请求CMS接口数据
     */
    private void loadCmsData() {
        // All four INIT messages go to one looper, so they run one after another: common services,
        // operate, coupons, then content config.
        DebugLog.logDebug(tag, "initCmsData");

        cmsHandler.removeMessages(CmsDataHandler.CMS_COMMON_SERVICE_INIT);
        cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_COMMON_SERVICE_INIT);
        cmsHandler.removeMessages(CmsDataHandler.CMS_OPERATE_INIT);
        cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_OPERATE_INIT);
        cmsHandler.removeMessages(CmsDataHandler.CMS_COUPON_INIT);
        cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_COUPON_INIT);
        cmsHandler.removeMessages(CmsDataHandler.CMS_CONTENT_CONFIG_INIT);
        cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_CONTENT_CONFIG_INIT);
    }

    /**
     * 顺序更新CMS接口请求回来的数据
     */
    private void reloadCmsData() {
        DebugLog.logDebug(tag, "updateCmsData");

        // cmsHandler stays null until initData runs, so a location change before onCreateView only
        // logs, and guess-like is not refreshed either.
        if (cmsHandler != null) {
            cmsHandler.removeMessages(CmsDataHandler.CMS_COMMON_SERVICE_UPDATE);
            cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_COMMON_SERVICE_UPDATE);
            cmsHandler.removeMessages(CmsDataHandler.CMS_OPERATE_UPDATE);
            cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_OPERATE_UPDATE);
            cmsHandler.removeMessages(CmsDataHandler.CMS_COUPON_UPDATE);
            cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_COUPON_UPDATE);
            cmsHandler.removeMessages(CmsDataHandler.CMS_CONTENT_CONFIG_UPDATE);
            cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_CONTENT_CONFIG_UPDATE);
            // Guess-like updates itself directly instead of going through cmsHandler.
            if (guessLikeLayout != null)
                guessLikeLayout.requestUpdate(null);

        }
    }

    @Override
    public Integer getAdId() {
        // A non-null id makes BaseFragment bind an ad controller to adOperatLayout.
        return AdIds.YELLOW_PAGE_SERVICES;
    }

    @Override
    public View getAdView() {
        return adOperatLayout;
    }

    @Override
    public Handler getHandler() {
        // Creates a new main-looper Handler on each call and returns null while detached.
        return getActivity() != null ? new Handler(getActivity().getMainLooper()) : null;
    }

    /**
     * 定位变更接口，需要刷新页面的话，在此添加
     */
    @Override
    protected void refreshDataByLocationChanged() {
        super.refreshDataByLocationChanged();
        // Besides the network reload, the ad controller is re-attached; one is created only if
        // none exists, for example after onDestroy cleared it.
        reloadCmsData();
        if (getAdId() != null) {
            if (mAdViewCreator == null) {
                mAdViewCreator = new AdViewController();
            }
            mAdViewCreator.attachToFragment(this, getAdView());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the container is not used here.
        rootView = inflater.inflate(R.layout.dratavia_yellow_page_plug_home, null, false);
        // initViews must run before setListeners and initData, because those use gridView,
        // listView and the layouts it creates.
        initViews();
        setListeners();
        registerObservers();

        initData();

        ((ServiceViewCallback) getActivity()).onServiceViewCreated(rootView);
        // onCreateView assumes the host activity implements ServiceViewCallback, because the cast
        // just before this return has no check.
        return rootView;

    }

    @Override
    public void onDestroy() {
        if (uiHandler != null) {
            // Pending UI messages are dropped first so none of them reach views released below.
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (contentThread != null) {
            // Quitting the looper discards messages still queued on cmsHandler; a message already
            // being handled runs to completion.
            contentThread.quit();
            contentThread = null;
        }

        unregisterObservers();
        if (servicesAdapter != null) {
            servicesAdapter.release();
            servicesAdapter = null;
        }
        listView = null;
        // operateLayout, guessLikeLayout and couponLayout are dereferenced without null checks, so
        // onDestroy assumes onCreateView has run.
        operateLayout.release();
        guessLikeLayout.release();
        guessLikeLayout = null;
        rootView = null;
        gridView = null;
        operateLayout = null;
        couponLayout.clear();

        if (null != funViewAdapter) {
            funViewAdapter.release();
            funViewAdapter = null;

        }
        super.onDestroy();
    }

    @Override
    public void onEvent(String event) {
        // Null or empty event names are ignored; any other name is logged and sent to analytics.
        if (!TextUtils.isEmpty(event)) {
            DebugLog.logInfo("jdoe", event);
            AnalyticsUtil.onEvent(getContext(), event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adOperatLayout != null) {
            // Forwards the pause to the ad layout so it can pause along with the screen.
            adOperatLayout.onActivityPause();
        }
    }

    @Override
    public void onResult(List<?> obj, int type) {
        DebugLog.logDebug("loc", "onResult:" + type + " t:" + System.currentTimeMillis());
        // Called back on whatever thread ContentConfigManager uses; the message moves the list to
        // uiHandler. Type 0 replaces the stream and type 1 appends to it, while any other type
        // keeps what at 0, which ServicesMessageHandler does not handle.
        Message message = uiHandler.obtainMessage();
        message.obj = obj;
        switch (type) {
        case 0:
            message.what = MSG_BEAN_CONTENT;
            break;
        case 1:
            message.what = MSG_GROUP_CONTENT;
            break;
        default:
            break;
        }
        uiHandler.sendMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adOperatLayout != null) {
            // Mirrors onPause, so the ad layout resumes with the screen.
            adOperatLayout.onActivityResume();
        }
    }

}
