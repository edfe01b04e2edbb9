/*
 * Runs one phone login and reports progress to a caller's Handler as Message codes. start creates
 * a Timer and launches OneKeyRegisterTask. On a background thread, that task either runs the
 * SMS-based one-key registration and then calls doLogin, or calls doLogin at once with the stored
 * user name and password. doLogin logs in, optionally fetches a service token, caches values, and
 * posts 2000 with a LoginResult on success or an error code otherwise. The volatile cancelled and
 * timedOut flags are shared with the task, the timeout TimerTask and cancel; sendStatus and
 * sendResult post nothing once cancelled is set.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.data.LoginResponse;
import com.lenovo.lsf.lenovoid.userauth.AccountUtils;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.OneKeyInfo;

import java.util.Timer;

public final class OneKeyLogin extends BaseLogin {
    private String extraA;
    private String extraB;
    private String serviceId;
    /**
     * Set by cancel on the calling thread and read by the background task, hence volatile; once
     * true, sendStatus and sendResult drop their messages.
     */
    volatile boolean cancelled;
    /**
     * Chooses the path in OneKeyRegisterTask: true runs SMS registration first, false logs in
     * directly. It also gates the ActionTracker timing events in doLogin.
     */
    boolean preRegister;
    long limitTime;
    long startTime;
    /**
     * Written true by TimeoutTask on the Timer thread and read by the registration loop, hence
     * volatile.
     */
    volatile boolean timedOut;
    String loginType;
    Timer timer;
    OneKeyInfo oneKeyInfo;
    Context context;
    Handler handler;
    /**
     * Set only when the server reports registration state 0; doLogin then posts it with code 2002.
     */
    String registerId;
    String userName;
    String password;
    SmsSendReceiver smsReceiver;
    private OneKeyRegisterTask registerTask;

    public OneKeyLogin(Context context, Handler handler, String userName, String password, long limitTime, String serviceId, String loginType, String extraA, String extraB) {
        this.loginType = loginType;
        this.context = context;
        this.handler = handler;
        this.userName = userName;
        this.password = password;
        this.serviceId = serviceId;
        this.extraA = extraA;
        this.extraB = extraB;
        this.limitTime = limitTime;
        // Converts seconds to milliseconds, so 30 becomes 30000; the log below prints the
        // parameter, so it shows the value in seconds.
        this.limitTime *= 1000L;
        LogUtil.info("Onekey", "[apk onekey background] limitTime:" + limitTime);
    }

    /**
     * Posts a status code with a text payload on the caller's Handler, or nothing after cancel.
     */
    void sendStatus(int statusString, String status) {
        if(!this.cancelled) {
            Message msg = this.handler.obtainMessage();
            msg.what = statusString;
            msg.obj = status;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Wraps the user name and service token in a LoginResult and posts it as code 2000; the token
     * is null when no service id was given.
     */
    private void sendResult(String userid, String serviceToken) {
        if(!this.cancelled) {
            LoginResult result = new LoginResult(this);
            result.token = serviceToken;
            result.userName = userid;
            Message msg = this.handler.obtainMessage();
            msg.what = 2000;
            msg.obj = result;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Logs in with phone and key3 and reports the outcome. key3 is the password on the direct path
     * and the server login key on the one-key path. isPhoneLogin true skips caching key3, and
     * isoneKey selects 2006 instead of 2001 for a failed login.
     */
    final void doLogin(boolean isPhoneLogin, boolean isoneKey, String phone, String key3) {
        if(!this.cancelled) {
            long account = System.currentTimeMillis();
            LoginResponse loginResult = UserAuthService.login(this.context, phone, key3, isoneKey, this.serviceId);
            String tgt = loginResult.getCode();
            // A failed login gets an error code. Timings go to ActionTracker in whole seconds, so
            // 2500 ms is reported as 2.
            if(AccountUtil.isError(tgt)) {
                if(isoneKey) {
                    this.sendStatus(2006, tgt);
                } else {
                    this.sendStatus(2001, tgt);
                }

                long timeT = System.currentTimeMillis() - account;
                LogUtil.info("Onekey", "step3#time#fail" + timeT);
                if(this.preRegister) {
                    ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_gettgt_time", "clk_login_onekey_gettgt_time_fail", (int)(timeT / 1000L), new ParamMap());
                }
            } else {
                // Stops the pending timeout so TimeoutTask cannot set timedOut after the login has
                // already succeeded.
                if(this.timer != null) {
                    this.timer.cancel();
                    this.timer = null;
                    this.timedOut = false;
                }

                long timeT = System.currentTimeMillis() - account;
                LogUtil.info("Onekey", "step3#time#suss:" + timeT);
                if(this.preRegister) {
                    ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_gettgt_time", "clk_login_onekey_gettgt_time_suss", (int)(timeT / 1000L), new ParamMap());
                }

                // Measures the whole flow from startTime, which doInBackground records before any
                // network call.
                timeT = System.currentTimeMillis() - this.startTime;
                LogUtil.info("Onekey", "step all#suss:" + timeT);
                if(this.preRegister) {
                    ActionTracker.trackEvent("lenovoid_login", "onekey_suss_time", "onekey_suss_time", (int)(timeT / 1000L), new ParamMap());
                }

                Message msg = this.handler.obtainMessage();
                msg.what = 2005;
                msg.obj = phone;
                this.handler.sendMessage(msg);
                if(!isPhoneLogin) {
                    CacheStore.getInstance();
                    CacheStore.saveValue(this.context, "LenovoUser", "onkey", key3, AccountUtils.getAccountByName(this.context, phone));
                }

                if(this.registerId != null) {
                    LogUtil.info("Onekey", "[apk onekey background] ONEKEY_SHOWNOTIFICATION");
                    this.sendStatus(2002, this.registerId);
                }

                // With a service id, the login token is exchanged for a service token; a failed
                // exchange reports 2001 and saves no user name.
                if(this.serviceId != null) {
                    long time = System.currentTimeMillis();
                    String timeT1 = UserAuthService.getServiceToken(this.context, this.serviceId, loginResult.getToken(), this.extraA, this.extraB, null);
                    LogUtil.info("Onekey", "[apk onekey background] ##st##");
                    if(AccountUtil.isError(timeT1)) {
                        LogUtil.info("Onekey", "[apk onekey background] st USS:" + timeT1);
                        this.sendStatus(2001, timeT1);
                    } else {
                        CacheStore.getInstance();
                        CacheStore.saveValue(this.context, "DataCache", "UserName", phone, null);
                        LogUtil.info("Onekey", "[apk onekey background] st finishLogin");
                        this.sendResult(phone, timeT1);
                    }

                    long timeT2 = System.currentTimeMillis() - time;
                    LogUtil.info("Onekey", "getStTime == " + timeT2);
                } else {
                    LogUtil.error("Onekey", "rid = null");
                    CacheStore.getInstance();
                    CacheStore.saveValue(this.context, "DataCache", "UserName", phone, null);
                    this.sendResult(phone, (String)null);
                    long timeT1 = System.currentTimeMillis() - account;
                    LogUtil.info("Onekey", "getTgtTime == " + timeT1);
                }
            }
        }
    }

    /**
     * Unregisters the SMS send receiver at most once. Exceptions, such as the receiver already
     * being unregistered, are ignored, and the field is cleared so that both the receiver and
     * cancel can call this.
     */
    final void unregisterSmsReceiver() {
        if(this.smsReceiver != null) {
            try {
                this.context.unregisterReceiver(this.smsReceiver);
            } catch (Exception ignored) {
            }

            this.smsReceiver = null;
        }
    }

    /**
     * Sets cancelled before interrupting the task, so the 2006 reported when the interrupted sleep
     * throws is suppressed. cancelled is set only when a task exists, while the SMS receiver is
     * removed either way.
     */
    public final void cancel() {
        if(this.registerTask != null) {
            this.cancelled = true;
            this.registerTask.cancel(true);
            this.registerTask = null;
            LogUtil.info("Onekey", "user canceld");
        }

        this.unregisterSmsReceiver();
    }

    /**
     * Resets cancelled and creates a fresh Timer on each call, because TimeoutTask is scheduled on
     * it and doLogin cancels it.
     */
    public final void start(boolean isLogin) {
        this.timer = new Timer();
        this.cancelled = false;
        this.preRegister = isLogin;
        this.registerTask = new OneKeyRegisterTask(this);
        this.registerTask.execute(new Void[0]);
    }
}
