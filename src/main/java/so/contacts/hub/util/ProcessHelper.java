/*
 * Static queries on running services and processes through ActivityManager, plus a singleton
 * holding one pending operation code. isPlugServiceRunning delegates to isServiceRunning with
 * PlugService's class name. The pending code is a one-shot slot: setPendingCode stores a value,
 * and takePendingCode returns it and resets the slot.
 */
package so.contacts.hub.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.service.PlugService;

/**
 * 判断进程状态的辅助方法类
 */
public class ProcessHelper {

    private static ProcessHelper instance = null;

    public static final int DEFAULT_TYPE = CmsResultCodes.RESULT_OK;

    /**
     * -1 means no code is pending.
     */
    private int pendingCode = -1; // 挂起操作码

    public static ProcessHelper getInstance() {
        if (instance == null) {
            synchronized (ProcessHelper.class) {
                instance = new ProcessHelper();
            }
        }
        return instance;
    }

    /**
     * Plug 服务进程是否正在运行
     */
    public static boolean isPlugServiceRunning(Context context) {
        String className = PlugService.class.getName();
        return isServiceRunning(context, className);
    }

    /**
     * 判断指定服务是否启动
     * 
     * @param callbackClass 以类名作为服务名称
     */
    public static boolean isServiceRunning(Context context, String callbackClass) {
        // A null or empty class name is never reported as running.
        if (!TextUtils.isEmpty(callbackClass)) {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service; the match is exact on the fully
            // qualified class name, so a simple name never matches.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            Iterator<ActivityManager.RunningServiceInfo> iterator = services.iterator();
            while (iterator.hasNext()) {
                String currentName = iterator.next().service.getClassName().toString();
                if (callbackClass.equals(currentName)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 判断当前应用程序是否处于前台
     */
    public static boolean isAppInForeground(Context ctx) {
        String packageName = ctx.getApplicationInfo().packageName;
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
            // Only the process named exactly as the package counts, and only at foreground
            // importance; a separate process named package:suffix is not checked.
            if (procInfo.processName.equals(packageName)
                    && procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void setPendingCode(int pendingCode) {
        this.pendingCode = pendingCode;
    }

    /**
     * Example: after setPendingCode(5), the first call returns 5 and the next returns -1.
     */
    public int takePendingCode() {
        int c = this.pendingCode;
        this.pendingCode = -1;
        return c;
    }

}
