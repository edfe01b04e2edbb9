/*
 * Keeps the operations CMS data in the city database up to date. requestUpdateIfOnline checks the
 * network and asks LocationRequester for a location. When that request completes, successfully or
 * not, the listener calls startUpdate, which sends the stored version and saves any data returned.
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

/**
 * 负责从cms获取运营数据的类
 */
public class CMSOperateManager {

	private static final String TAG = "CMSOperateManager";

	private static CMSOperateManager instance;
	
	/**
	 * Created lazily on the first call and reused afterwards.
	 */
	public static CMSOperateManager getInstance() {
		if (instance == null) {
			instance = new CMSOperateManager();
		}
		return instance;
	}
	
	/**
	 * Returns null if the DAO throws; a null result makes startUpdate send version -1.
	 */
	private CMSResponseBaseData loadLocalData(Context context) {
		CmsDataDao cmsDataDao = CityDbHelper.getInstance(context).getCmsDataDao();
		CMSResponseBaseData cmsData = null;
		try {
			cmsData = cmsDataDao.getOperateData();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return cmsData;
	}
	
	public void requestUpdateIfOnline(Context context) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			DebugLog.logInfo(TAG, "no net...return..");
			return;
		}
		
		LocationRequester.getInstance().requestLocation(context, new CMSLocationListener(this, context));
	}
	
	protected void startUpdate(Context context) {
		int localDataVersion = -1;
		CMSResponseBaseData cmsData = loadLocalData(context);
		if (cmsData != null) {
			localDataVersion = cmsData.getData_version();
		}
		
		CMSRequestData requestData = new CMSRequestData();
		// -1 is sent when no local data could be loaded.
		requestData.setParam("data_version", String.valueOf(localDataVersion));

		// fetch blocks on the HTTP call and returns null unless the reply carries data with a
		// nonzero version, so only such replies reach the database write.
		CMSResponseBaseData responseData = CMSDataLoader.fetch("http://cms.example/view/nactivities", requestData);
		if (responseData != null) {

			String data = responseData.getData();
			if(!TextUtils.isEmpty(data)) {
				int data_version = responseData.getData_version();
				
				DebugLog.logInfo(TAG, "startUpdate data_version: " + data_version + " ,localDataVersion: "
						+ localDataVersion + " ,data: " + data);
				
				long id = CityDbHelper.getInstance(context).getCmsDataDao().insertOrUpdateOperateData(context, data_version, data);
				DebugLog.logInfo(TAG, "Update id " + id);
			}
		}
	}
	
}
