/*
 * Background service that, on creation, builds its handler, registers PlugActionReceiver for three
 * actions and queues PlugInitTask. initData then registers the order businesses and starts two
 * handler cycles. The context, handler and report thread are package-visible, so the package's
 * handler, receiver and task classes can reach them. onDestroy unregisters the receiver and clears
 * every pending handler message.
 */
package so.contacts.hub.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import so.contacts.hub.core.Config;
import so.contacts.hub.groupbuy.GroupBuyOrderItem;
import so.contacts.hub.msgcenter.report.MsgReportThread;
import so.contacts.hub.shuidianmei.BillOrderItem;
import so.contacts.hub.thirdparty.cinema.core.CinemaOrderItem;
import so.contacts.hub.thirdparty.gamerecharge.notify.GameRechargeOrderItem;
import so.dratavia.plugin.PlugServiceStub;

/**
 * The app's background service. Once created it sets the app up on the worker pool
 * (PlugInitTask), hears the remind, active and report broadcasts (PlugActionReceiver) and runs
 * the smart-scene and message-report cycles on handler (PlugServiceHandler).
 */
public class PlugService extends Service {

    Context context;
    Handler handler;
    MsgReportThread reportThread;
    private PlugActionReceiver receiver;
    private final PlugServiceStub binder = new PlugServiceStub();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Created before the receiver is registered and the init task is queued, so it already
        // exists whenever either of them runs.
        handler = new PlugServiceHandler(this);
        receiver = new PlugActionReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("so.contacts.hub.service.action_remote_update_remind");
        filter.addAction("so.contacts.hub.service.action_remote_update_active");
        filter.addAction("so.contacts.hub.msgreport.action_report");
        registerReceiver(receiver, filter);
        Config.execute(new PlugInitTask(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, with a null
        // intent; the intent is ignored here anyway.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Starts the cycles: a smart-scene check now, a report check in 30 minutes.
     */
    void initData() {
        // The results are dropped; the calls are made for their side effects, as
        // BillOrderItem.getInstance adds the bill business to OrderMessageManager when it is first
        // made.
        GroupBuyOrderItem.getInstance(this);
        CinemaOrderItem.register(this);
        GameRechargeOrderItem.register(this);
        BillOrderItem.getInstance(this);
        handler.sendEmptyMessage(2);
        // 30 * 60 * 1000 = 1,800,000 ms.
        handler.sendEmptyMessageDelayed(1003, 30 * 60 * 1000);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        // A null token removes every pending message, which stops both cycles.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
