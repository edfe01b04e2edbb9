/*
 * Content observer that turns a change notification on one of four CMS table URIs into an INIT
 * message on the fragment's background cmsHandler. The notified URI string must exactly equal a
 * table's CONTENT_URI, and any other URI is ignored. Before each send, a pending message of the
 * same kind is removed, so a burst of notifications queues only one reload per table.
 */
package so.contacts.hub.ui;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import so.contacts.hub.citydb.CommonServicesTable;
import so.contacts.hub.citydb.ContentConfigTable;
import so.contacts.hub.citydb.CouponDataUris;
import so.contacts.hub.citydb.OperateDataUris;
import so.contacts.hub.util.DebugLog;

class CmsContentObserver extends ContentObserver {
    /**
     * onChange dereferences fragment.cmsHandler. The observer's Handler is created on the main
     * thread during onCreateView, so callbacks only run after onCreateView returns, and initData
     * has created cmsHandler by then.
     */
    final YellowPageServicesFragment fragment;

    public CmsContentObserver(YellowPageServicesFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        String uristr = uri.toString();
        DebugLog.logDebug("onchange", selfChange + " onChange uri" + uristr);
        // 载入内容配置
        if (ContentConfigTable.CONTENT_URI.toString().equals(uristr)) {
            // The config INIT does not read rows itself: CmsDataHandler hands it to
            // ContentConfigManager, and the result comes back through the fragment's onResult.
            fragment.cmsHandler
                    .removeMessages(CmsDataHandler.CMS_CONTENT_CONFIG_INIT);
            fragment.cmsHandler
                    .sendEmptyMessage(CmsDataHandler.CMS_CONTENT_CONFIG_INIT);
        }

        // 载入常用服务
        else if (CommonServicesTable.CONTENT_URI.toString().equals(uristr)) {
            DebugLog.logDebug(fragment.tag, "onChange CommonServicesTable");
            // The common-services INIT rereads the local DAO and then asks uiHandler to redraw the
            // grid.
            fragment.cmsHandler.removeMessages(CmsDataHandler.CMS_COMMON_SERVICE_INIT);
            fragment.cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_COMMON_SERVICE_INIT);
        }
        // 载入推荐活动
        else if (OperateDataUris.CONTENT_URI.toString().equals(uristr)) {
            DebugLog.logDebug(fragment.tag, "onChange OperateTable");
            fragment.cmsHandler.removeMessages(CmsDataHandler.CMS_OPERATE_INIT);
            fragment.cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_OPERATE_INIT);
        }
        // 加载优惠券
        else if (CouponDataUris.CONTENT_URI.toString().equals(uristr)) {
            DebugLog.logDebug(fragment.tag, "onChange CouponTable");
            fragment.cmsHandler.removeMessages(CmsDataHandler.CMS_COUPON_INIT);
            fragment.cmsHandler.sendEmptyMessage(CmsDataHandler.CMS_COUPON_INIT);
        }

    }

}
