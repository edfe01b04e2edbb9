/*
 * Drives the one-key flow for its OneKeyLogin owner on an AsyncTask background thread.
 * doInBackground records the start time and then takes one of two paths: it fetches the OneKeyInfo
 * and runs runRegister, or it logs in directly with the owner's user name and password.
 * runRegister schedules the timeout and sends the first key by SMS to the number the server gave.
 * It then polls the registration status once a second until it succeeds, fails, times out or is
 * cancelled. On success it hands the phone number and login key to the owner's doLogin, and all
 * progress reaches the owner's Handler as message codes.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Message;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.net.TokenFetcher;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil2;

final class OneKeyRegisterTask extends AsyncTask {
    final OneKeyLogin owner;

    OneKeyRegisterTask(OneKeyLogin owner) {
        this.owner = owner;
    }

    /**
     * Clears registerId first so that a previous run's value cannot reach doLogin's 2002 message.
     */
    private void runRegister() {
        String string;
        String registerId = "";
        this.owner.registerId = null;
        // For the auto and native login types, increments the one-key counter in system settings,
        // so a count of 3 is stored as 4.
        if("auto".equals(this.owner.loginType) || "native".equals(this.owner.loginType)) {
            int n2 = AccountUtil.getOneKeyLoginCount(this.owner.context);
            Settings.System.putInt(this.owner.context.getContentResolver(), AccountUtil.getCounterKey(), n2 + 1);
        }
        try {
            // The timeout starts before the checks below, so limitTime covers both SMS sending and
            // polling.
            this.owner.timer.schedule(new TimeoutTask(this), this.owner.limitTime);
            LogUtil.info("Onekey", " startOneKeyRegisterProgress: oneKeyInfo == " + this.owner.oneKeyInfo);
            if(this.owner.oneKeyInfo == null) {
                this.owner.sendStatus(2006, "error connect server");
                return;
            }
            if(!this.owner.oneKeyInfo.isValid()) {
                string = this.owner.oneKeyInfo.getErrorMessage();
                LogUtil.info("Onekey", "One Key Login: get key value from server error!--" + string);
                this.owner.sendStatus(2006, string);
                return;
            }
            long registerTime = System.currentTimeMillis();
            // Registered before sending so the broadcast from the send PendingIntent is caught;
            // the receiver clears the saved info if sending fails.
            this.owner.smsReceiver = new SmsSendReceiver(this.owner, (byte)0);
            IntentFilter intentFilter = new IntentFilter("SMS_SEND_ACTION");
            this.owner.context.registerReceiver(this.owner.smsReceiver, intentFilter);
            NetworkUtil2.saveOneKeyInfo(this.owner.context, this.owner.oneKeyInfo);
            // The first key is the SMS body, and the finally block checks it after the run.
            registerId = (String)this.owner.oneKeyInfo.getKeys().get(0);
            SmsManager.getDefault().sendTextMessage(this.owner.oneKeyInfo.getSmsNumber(), null, registerId,
                    PendingIntent.getBroadcast(this.owner.context, 0, new Intent("SMS_SEND_ACTION"), 0), null);
            this.owner.timedOut = false;
            // Poll the server once a second until registration ends, fails, times out or is cancelled.
            while(!this.owner.timedOut && !this.owner.cancelled) {
                Thread.sleep(1000L);
                String info = TokenFetcher.fetchRegisterStatus(this.owner.context.getApplicationContext(), this.owner.oneKeyInfo.getId());
                // A USS-0 prefix marks an error string. USS-0-1 is retried on the next tick, and
                // any other error stops the loop with 2006.
                if(info.startsWith("USS-0")) {
                    LogUtil.error("Onekey", "getOneKeyRegisterResultNew failed : " + info);
                    if("USS-0-1".equals(info)) {
                        continue;
                    }
                    this.owner.sendStatus(2006, info);
                    break;
                }
                // A status reply has at least four colon-separated fields: phone number, register
                // id, state and a validation flag, so p:r:0:1 gives state 0 and flag 1. A
                // non-numeric state throws, and the catch reports 2006.
                String[] token = info.split(":");
                if(token != null && token.length >= 4) {
                    switch(Integer.valueOf(token[2]).intValue()) {
                        // State -2 fails. break leaves only the switch, and the return after the
                        // switch ends the task.
                        case -2: {
                            long msg1 = System.currentTimeMillis() - registerTime;
                            LogUtil.info("Onekey", "step2#time#fail:" + msg1);
                            ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_sms_time", "clk_login_onekey_sms_time_fail", (int)(msg1 / 1000L), new ParamMap());
                            LogUtil.info("Onekey", "register progress at server failed");
                            this.owner.sendStatus(2006, "register progress at server failed");
                            break;
                        }
                        // State -1 means the server is still waiting, so polling goes on after the
                        // next sleep.
                        case -1:
                            LogUtil.info("Onekey", "retry 1s later");
                            continue;
                        // State 0 also records the register id and posts 2007, so doLogin later
                        // posts 2002 with that id.
                        case 0: {
                            this.owner.registerId = token[1];
                            long timeT = System.currentTimeMillis() - registerTime;
                            LogUtil.info("Onekey", "step2#time#success:" + timeT);
                            ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_sms_time", "clk_login_onekey_sms_reg_time_suss", (int)(timeT / 1000L), new ParamMap());
                            Message msg = this.owner.handler.obtainMessage();
                            msg.what = 2007;
                            this.owner.handler.sendMessage(msg);

                            this.owner.sendStatus(2004, "start login");
                            String phoneNumFromServer = token[0];
                            String key3 = this.owner.oneKeyInfo.getLoginKey();
                            // Any flag other than 0, case ignored, makes doLogin skip caching the
                            // login key: p:r:0:1 skips it, while p:r:0:0 caches it.
                            boolean needValidate = token[3] == null || !token[3].equalsIgnoreCase("0");
                            // Stores the server's phone number in system settings before logging
                            // in.
                            Settings.System.putString(this.owner.context.getContentResolver(), "lenovo_phone_number_tag", phoneNumFromServer);
                            this.owner.doLogin(needValidate, true, phoneNumFromServer, key3);
                            return;
                        }
                        // States 1 and 2 log in like state 0 but set no register id and post no
                        // 2007.
                        case 1:
                        case 2: {
                            long timeT = System.currentTimeMillis() - registerTime;
                            LogUtil.info("Onekey", "step2#time#success:" + timeT);
                            ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_sms_time", "clk_login_onekey_sms_time_suss", (int)(timeT / 1000L), new ParamMap());
                            this.owner.sendStatus(2004, "start login");
                            String phoneNumFromServer = token[0];
                            String key3 = this.owner.oneKeyInfo.getLoginKey();
                            boolean needValidate = token[3] == null || !token[3].equalsIgnoreCase("0");
                            Settings.System.putString(this.owner.context.getContentResolver(), "lenovo_phone_number_tag", phoneNumFromServer);
                            this.owner.doLogin(needValidate, true, phoneNumFromServer, key3);
                            return;
                        }
                        // Unknown states are logged and polling goes on.
                        default:
                            info = "getOneKeyRegisterResult=" + info;
                            LogUtil.info("Onekey", info);
                            continue;
                    }
                    return;
                }
                // A reply with fewer than four fields ends the loop with 2006.
                this.owner.sendStatus(2006, "error data");
                break;
            }
            // The loop also ends on cancel or after an error break; only a timeout sends 2003.
            if(this.owner.timedOut) {
                LogUtil.info("Onekey", "getOneKeyRegisterResult time out");
                this.owner.sendStatus(2003, "time out");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.info("Onekey", ex.toString());
            this.owner.sendStatus(2006, "error data");
        } finally {
            LogUtil.info("Onekey", "finally");
            if(!TextUtils.isEmpty(registerId)) {
                LogUtil.info("Onekey", "finally and del SMS");
                Context context = this.owner.context;
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        this.owner.startTime = System.currentTimeMillis();
        if(this.owner.preRegister) {
            long msg = System.currentTimeMillis();
            this.owner.oneKeyInfo = TokenFetcher.fetchOneKeyInfo(this.owner.context.getApplicationContext());
            long timeT = System.currentTimeMillis() - msg;
            LogUtil.info("Onekey", "step1#time:" + timeT);
            ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_pre_reg_time", "clk_login_onekey_pre_reg_time", (int)(timeT / 1000L), new ParamMap());
            this.runRegister();
        } else {
            // Direct path: passing isPhoneLogin true means the password is not cached, and
            // isoneKey false means a failure reports 2001.
            this.owner.doLogin(true, false, this.owner.userName, this.owner.password);
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
    }
}
