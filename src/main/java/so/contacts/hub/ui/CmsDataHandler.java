/*
 * Handler on the fragment's background HandlerThread that keeps CMS work off the main thread. Each
 * *_INIT message reads cached rows from the local CMS DAO into a fragment field, then posts a
 * matching MSG_ constant to uiHandler so the UI redraw happens on that handler's thread. The
 * *_UPDATE messages refresh data from the network through requestCmsData or the CMS managers. The
 * content-config INIT is the exception: it goes through ContentConfigManager with the fragment as
 * its ResultListener. One looper serves every message, so they run one at a time in queue order.
 */
package so.contacts.hub.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.cms.manager.CMSOperateManager;
import so.contacts.hub.cms.manager.ContentConfigManager;
import so.contacts.hub.cms.manager.CouponManager;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.DebugLog;

class CmsDataHandler extends Handler {

    /** 常用服务初始化加载 **/
    static final int CMS_COMMON_SERVICE_INIT = 3;
    /** 运营活动初始化加载 **/
    static final int CMS_OPERATE_INIT = 5;
    /** 优惠券初始化加载 **/
    static final int CMS_COUPON_INIT = 7;

    /** 发现列表初始化加载 **/
    static final int CMS_CONTENT_CONFIG_INIT = 1;

    /** 常用服务接口加载存储 **/
    static final int CMS_COMMON_SERVICE_UPDATE = 4;
    /** cms活动接口更新 **/
    static final int CMS_OPERATE_UPDATE = 6;
    /** cms优惠券接口更新 **/
    static final int CMS_COUPON_UPDATE = 8;
    /** cms发现列表接口更新 **/
    static final int CMS_CONTENT_CONFIG_UPDATE = 2;

    /**
     * The fields written here (funViews, activities, coupons) are assigned on this thread. Sending
     * the uiHandler message afterwards hands the new value to the thread that reads it.
     */
    final YellowPageServicesFragment fragment;

    public CmsDataHandler(YellowPageServicesFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case CMS_COMMON_SERVICE_INIT:
            DebugLog.logDebug(fragment.tag, "CMS_COMMON_SERVICE_INIT");

            // The assignment must come before the MSG_COMMONSERVICES send, because refreshFunViews
            // reads funViews when that message is handled.
            fragment.funViews = Config.getDatabaseHelper().getCmsDataDao().getCommonServiceViews();

            if (fragment.uiHandler != null) {
                fragment.uiHandler.sendEmptyMessage(YellowPageServicesFragment.MSG_COMMONSERVICES);
            }

            break;
        case CMS_COMMON_SERVICE_UPDATE:
            // Performs a network fetch and save synchronously on this looper, which blocks every
            // later queued message until it returns.
            fragment.requestCmsData();
            break;
        case CMS_OPERATE_INIT:
            fragment.activities = Config.getDatabaseHelper().getCmsDataDao().getActiviteBeans();

            if (fragment.uiHandler != null) {
                fragment.uiHandler.sendEmptyMessage(YellowPageServicesFragment.MSG_OPERATE);
            }

            break;
        case CMS_OPERATE_UPDATE:
            CMSOperateManager.getInstance().requestUpdateIfOnline(fragment.getContext());
            break;
        case CMS_COUPON_INIT:
            fragment.coupons = Config.getDatabaseHelper().getCmsDataDao().getHomeCouponBeans();

            if (fragment.uiHandler != null) {
                fragment.uiHandler.sendEmptyMessage(YellowPageServicesFragment.MSG_COUPON);
            }

            break;
        case CMS_COUPON_UPDATE:
            CouponManager.getInstance().updateCoupons(fragment.getContext());
            break;
        case CMS_CONTENT_CONFIG_INIT:
            // The fragment is passed as the ResultListener, and its onResult turns result type 0
            // into MSG_BEAN_CONTENT and type 1 into MSG_GROUP_CONTENT.
            ContentConfigManager.getInstance().queryContentConfig(fragment.getContext(),
                    fragment);
            break;
        case CMS_CONTENT_CONFIG_UPDATE:
            // The two timestamps bracket updateContentConfig so the log shows how long it took.
            DebugLog.logDebug("loc",
                    "updateContentConfigData start:" + System.currentTimeMillis());
            ContentConfigManager.getInstance().updateContentConfig(fragment.getContext());
            DebugLog.logDebug("loc", "updateContentConfigData end:" + System.currentTimeMillis());
            break;
        default:
            break;
        }
    }
}
