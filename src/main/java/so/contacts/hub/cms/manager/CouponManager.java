/*
 * Keeps CMS coupon data in the local database. updateCoupons checks the network and requests a
 * location; CouponLocationListener then calls updateCouponData whether or not a fix was found.
 * That method sends the stored version, or -1 when none is stored, and writes any non-empty
 * response through insertOrUpdateCouponData.
 */
package so.contacts.hub.cms.manager;

import android.content.Context;
import android.text.TextUtils;

import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.citydb.CityDbHelper;
import so.contacts.hub.citydb.CmsDataDao;
import so.contacts.hub.net.cms.CMSRequestData;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.DebugLog;

public class CouponManager {

    private static CouponManager instance;

    public static CouponManager getInstance() {
        if (instance == null)
            instance = new CouponManager();
        return instance;
    }

    /**
     *
     * 查询本地保存的券数据
     *
     */
    private CMSResponseBaseData getLocalCouponData(Context context) {

        CmsDataDao cmsDao = CityDbHelper.getInstance(context).getCmsDataDao();
        CMSResponseBaseData data = null;

        // Read failures are printed and reported as null, which makes the request send version -1.
        try {
            data = cmsDao.getCouponData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     *
     * 有网络时定位后更新券数据
     *
     */
    public void updateCoupons(Context context) {

        if (!NetworkUtil.isNetworkAvailable(context)) {
            DebugLog.logInfo("CMSCouponManager", "no net...return..");
            return;
        }

        LocationRequester.getInstance().requestLocation(
                context, new CouponLocationListener(this, context));
    }

    /**
     *
     * 下载券数据并且保存
     *
     */
    protected void updateCouponData(Context context) {

        int localDataVersion = -1;
        CMSResponseBaseData localBaseData = getLocalCouponData(context);

        if (null != localBaseData) {
            localDataVersion = localBaseData.getData_version();
        }

        // 从CMS的网站请求数据
        CMSRequestData param = new CMSRequestData();
        param.setParam("data_version", String.valueOf(localDataVersion));
        CMSResponseBaseData baseData = CMSDataLoader.fetch("http://cms.example/view/cmscoupons", param);

        if (baseData != null) {
            String data = baseData.getData();
            // An empty data string leaves the stored coupons untouched, even when the response
            // carries a new version.
            if ((!TextUtils.isEmpty(data))) {

                int newDataVersion = baseData.getData_version();
                DebugLog.logInfo("CMSCouponManager", "startUpdate data_version: " + newDataVersion + " ,localDataVersion: " + localDataVersion + " ,data: " + data);

                // insertOrUpdateCouponData chooses between insert and update itself, so no local
                // version is passed, unlike the content configuration. The id it returns is only
                // logged.
                CmsDataDao cmsDao = CityDbHelper.getInstance(context).getCmsDataDao();
                /* 更新数据库 */
                DebugLog.logInfo("CMSCouponManager", "Update id " + cmsDao.insertOrUpdateCouponData(context, newDataVersion, data));
            }

        }

    }



}
