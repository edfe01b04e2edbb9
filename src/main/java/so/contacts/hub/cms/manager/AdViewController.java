/*
 * Binds an ad slot in an activity or fragment to ad data that is kept in the local database and
 * refreshed over the network. Attaching reads the ad id from the host, finds the AdLayout and
 * calls startHandlers. That creates a worker HandlerThread with an AdThreadHandler, a UI-side
 * AdUiHandler and a content observer on the ad's URI. The worker loads stored data, the UI handler
 * shows it, and refreshAdData fetches and saves newer data. The handlers and the observer read
 * this controller's package-private fields directly, and destroy tears everything down.
 */
package so.contacts.hub.cms.manager;

import android.app.Activity;
import android.content.ContentUris;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.AdData;
import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.citydb.AdDataUris;
import so.contacts.hub.core.Config;
import so.contacts.hub.net.cms.CMSRequestData;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.ui.BaseFragment;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.AdLayout;
import so.contacts.hub.widget.AdOperatLayout;

public class AdViewController {
	public AdViewController() {
	}

    // 消息类型
    static final int MSG_UISHOW_DATA = 4097;
    static final int MSG_INIT_DATA = 4098;
    static final int MSG_UPDATE_DATA = 4099;

    private HandlerThread workerThread;
    AdLayout adLayout = null;
    Integer adId = null;
    /**
     * Set once a network refresh has started. AdThreadHandler checks it so that repeated loads do
     * not schedule more updates, and startHandlers resets it.
     */
    boolean refreshing = false;
    AdThreadHandler workHandler = null;
    AdUiHandler uiHandler = null;
    private AdContentObserver observer = null;
    private Activity activity = null;

    private void unregisterObserver(final Activity activity) {
        if(activity == null) return;
        if (observer != null) {
        	activity.getContentResolver().unregisterContentObserver(observer);
        	observer = null;
        }
    }

    /**
     * Runs on the worker thread because the fetch is synchronous. It sends the ad id as scene
     * along with the local version, or -1 when nothing is stored; for example, a stored version 3
     * sends data_version "3". A non-null response writes its data and version into the existing
     * object, or into a new one on a first load, and saves it. Nothing is shown from here.
     */
    void refreshAdData(AdData adData) {

    	DebugLog.logDebug("AdViewCreator", "refreshAdData mAdId: " + adId);
    	if (NetworkUtil.isNetworkAvailable(activity)) {
    		refreshing = true;
    		int dataVersion = -1;
    		if (adData != null) {
    			dataVersion = adData.getData_version();
    		}
    		CMSRequestData requestData = new CMSRequestData();
    		requestData.setParam("scene", String.valueOf(adId));
    		requestData.setParam("data_version", String.valueOf(dataVersion));
    		CMSResponseBaseData base = CMSDataLoader.fetch(
    				"http://cms.example/view/ads", requestData);
    		if (base != null) {

    			if (adData == null) {
    				adData = new AdData();
    			}

    			DebugLog.logDebug("AdViewCreator", "data : " + base);

    			adData.setData(base.getData());
    			adData.setData_version(base.getData_version());
    			adData.setScene(adId);
    			// save to local database
    			Config.getDatabaseHelper().getCmsDataDao().saveAdData(activity, adData);
    		}
    	}
    }

    private void initAdData() {
    	DebugLog.logDebug("AdViewCreator", "initAdData");
    	if (adId != null && adLayout != null) {

    		startHandlers();
    		workHandler.sendEmptyMessage(MSG_INIT_DATA);

    	} else {
    		DebugLog.logDebug("AdViewCreator", "initAdData mAdOperatLayout is null or mAdId is null.");
    	}

    }

    /**
     * The thread must be started before its Looper is given to AdThreadHandler. uiHandler uses the
     * default Handler constructor, so it binds to the Looper of the thread that calls this method.
     */
    final void startHandlers() {
    	refreshing = false;
    	registerObserver();

    	if (workerThread == null) {
            workerThread = new HandlerThread("AdOperate-" + adId);
            workerThread.start();
        }

        if (workHandler == null) {
        	workHandler = new AdThreadHandler(this, workerThread.getLooper());
        }

        if (uiHandler == null) {
        	uiHandler = new AdUiHandler(this);
        }
    }

    /**
     * Pending messages are removed and references dropped so that nothing posted earlier is
     * handled after release. startHandlers can rebuild all of it later.
     */
    private void release() {
        unregisterObserver(activity);
        if (workerThread != null) {
            workerThread.quit();
            workerThread = null;
        }

        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    private void registerObserver() {
    	if(activity == null) return;
        observer = new AdContentObserver(this, new Handler());
        activity.getContentResolver().registerContentObserver(
                ContentUris.withAppendedId(AdDataUris.CONTENT_URI, adId),
                true, observer);
    }

	public void destroy() {
		release();
		if (adLayout != null) {
			adLayout.clear();
			adLayout = null;
		}
	}

	public void attachToActivity(BaseActivity baseActivity, View view) {
		DebugLog.logDebug("AdViewCreator", "handleAdView activity: " + baseActivity);
        adId = baseActivity.getAdId();
        // A missing or negative ad id leaves the controller unattached.
        if (adId != null && adId >= 0) {
        	this.activity = baseActivity;
            if (view == null) {
            	adLayout = (AdLayout) baseActivity.findViewById(R.id.ad_layout);
            	initAdData();
            } else {
            	// A supplied view is used only when it is an AdOperatLayout; any other view leaves
            	// the ad uninitialised.
            	if (view instanceof AdOperatLayout) {
            		adLayout = (AdLayout) view;
            		initAdData();
            	}
            }
        }
	}

	public void attachToFragment(BaseFragment baseFrag, View view) {
		DebugLog.logDebug("AdViewCreator", "handleAdView BaseFragment: " + baseFrag
                + " ,view: " + view);
        activity = baseFrag.getActivity();
        if (activity == null) return;

        adId = baseFrag.getAdId();
        if (adId != null && adId >= 0) {
            if (view == null) {
            	adLayout = (AdOperatLayout) baseFrag.getView().findViewById(R.id.ad_layout);
            	initAdData();
            } else {
            	if (view instanceof AdOperatLayout) {
            		adLayout = (AdOperatLayout) view;
            		initAdData();
            	}
            }
        }
	}

}
