/*
 * Static facade that apps call from lifecycle callbacks and for custom events. Each call builds
 * what it can on the caller's thread and hands it to the dispatcher singleton, which finishes the
 * work on its handler thread. Custom events carry the network type, the screen orientation and
 * identical enter and leave times.
 */
package com.dratavia.analytics;

import android.app.Application;
import android.content.Context;

import com.dratavia.analytics.bean.InitData;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session$Event;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session$Event$Params;
import com.dratavia.analytics.core.Logger;
import com.dratavia.analytics.core.ReportUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MobclickAgent {

	public static final String TAG = "dratavia_analytics";

	/**
	 * Event type codes: 1 marks custom events and 2 marks page visits, which PauseTask writes as
	 * the literal 2.
	 */
	public static final int ACT_PAGE = 2;
	public static final int ACT_EVENT = 1;

	public static void onResume(Context context) {
		Logger.info(TAG, "onResume:" + context.getClass().getName());
		AnalyticsDispatcher.getInstance().postResume(context);

	}

	public static void onPause(Context context) {
		Logger.info(TAG, "onPause:" + context.getClass().getName());
		AnalyticsDispatcher.getInstance().postPause(context);
	}

	/**
	 * The sync flag is only logged, so this behaves like onPause(Context).
	 */
	public static void onPause(Context context, boolean sync) {
		Logger.info(TAG, "onPause:" + context.getClass().getName() + " sync=" + sync);
		AnalyticsDispatcher.getInstance().postPause(context);
	}

	/**
	 * Records nothing when params is null or empty, unlike onEvent(Context, String); otherwise
	 * each map entry becomes one key/value param on the event.
	 */
	public static void onEvent(Context context, String id, Map<String, String> params) {
		if(params == null || params.size() == 0){
			return;
		}
		List<Protocol$ProtoMessage$Session$Event$Params> list=new ArrayList<Protocol$ProtoMessage$Session$Event$Params>();
		long time = System.currentTimeMillis();
		int net_type = ReportUtil.getNetworkType(context);
		int browsetype = ReportUtil.getScreenOrientation(context);
		Protocol$ProtoMessage$Session$Event event = new Protocol$ProtoMessage$Session$Event();
		event.setName(id)
		.setType(ACT_EVENT)
		.setNetType(net_type)
		.setBrowsetype(browsetype)
		.setEnterTime(time)
		.setLeaveTime(time);
		Set<Map.Entry<String, String>> entrySet = params.entrySet();
		Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
		while (iterator.hasNext()){
			Map.Entry<String, String> next = iterator.next();
			Protocol$ProtoMessage$Session$Event$Params params2 = new Protocol$ProtoMessage$Session$Event$Params();
			params2.setKey(next.getKey());
			params2.setVal(next.getValue());
			event.addParams(params2);
		}

		AnalyticsDispatcher.getInstance().postEvent(context, event);

	}

	public static void onEvent(Context context,String id){
		long time = System.currentTimeMillis();
		int net_type = ReportUtil.getNetworkType(context);
		int browsetype = ReportUtil.getScreenOrientation(context);
		Protocol$ProtoMessage$Session$Event event = new Protocol$ProtoMessage$Session$Event();
		event.setName(id)
				.setType(ACT_EVENT)
				.setNetType(net_type)
				.setBrowsetype(browsetype)
				.setEnterTime(time)
				.setLeaveTime(time);

		Logger.info(TAG, "onEvent name=" + id + " type=" + ACT_EVENT + " time=" + time);
		AnalyticsDispatcher.getInstance().postEvent(context, event);
	}
	
	public static void flush(Context context) {
		Logger.info(TAG, "flush:" + context.getClass().getName());
		// The flag is cleared here and again inside FlushTask, so the queued flush always attempts
		// an upload when the network allows it.
		ReportUtil.setReportLog(context, false);
		AnalyticsDispatcher.getInstance().postFlush(context);
	}
	
	public static void initData(Application app, InitData data){
	}
}
