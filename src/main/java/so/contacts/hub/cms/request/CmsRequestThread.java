/*
 * Fetches one CMS resource on its own thread and hands the response to a LoadCallback. run sends
 * the given dataVersion and scene as request parameters and logs the outcome under the request
 * name. It delivers the result in every case, and the result is null when the fetch threw or
 * returned nothing.
 */
package so.contacts.hub.cms.request;

import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.cms.manager.CMSDataLoader;
import so.contacts.hub.net.cms.CMSRequestData;
import so.contacts.hub.util.DebugLog;

/**
 * 通用的加载cms数据的请求线程；有需要可继承注重于内容的获取
 */
public class CmsRequestThread extends Thread {

    private CmsRequestParams params = null;
    private LoadCallback callback = null;

    public CmsRequestThread(CmsRequestParams mParams, LoadCallback mCallback) {

        params = mParams;
        callback = mCallback;
    }

    /**
     * The callback runs on this request thread, so a caller that updates views must switch threads
     * itself. Without a callback the result is dropped.
     */
    private void deliverResult(Object result) {

        if (callback != null) {
            // 接口回调
            callback.onResult(result);
        }
    }

    @Override
    public void run() {

        // params must be non-null, since its name is read before anything else.
        DebugLog.logDebug("CmsCommReqTask", "Get cms request["+params.name+"] started.");
        CMSResponseBaseData baseData = null;

        CMSRequestData param = new CMSRequestData();
        param.setParam("data_version", String.valueOf(params.dataVersion));
        param.setParam("scene",  String.valueOf(params.scene));
        try {
            baseData = CMSDataLoader.fetch(params.url, param);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (baseData != null) {
            DebugLog.logDebug("CmsCommReqTask", params.name + " data_version=" + baseData.getData_version() + " data=" + baseData.getData());
        } else {
            DebugLog.logDebug("CmsCommReqTask", params.name + " get data is null");
        }

        // 回调接口，向请求者传递数据
        deliverResult(baseData);
    }

}
