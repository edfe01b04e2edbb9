/*
 * Message-center item for traffic violations and the scene listener behind the background
 * violation check. When a smart scene fires, the item is enabled and DateUtil.isTimeAfter(8, 0)
 * holds, a ManagerCheckTask is posted to the main looper; checkViolations then queries every saved
 * vehicle without a captcha unless the stored day of month equals today's. Each result returns
 * through onViolationInfoReceived, which compares it with the vehicle's stored count and the
 * cached order, sends a notice through SmartSceneHub when the count rose, and writes the check
 * day. Orders are keyed by buildOrderNo, and the remaining methods render, open and expire those
 * orders in the message center.
 */
package so.contacts.hub.trafficoffence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.core.Product;
import so.contacts.hub.msgcenter.MessageCenterItem;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.OrderNumber;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderItemBean;
import so.contacts.hub.smartscene.SmartSceneHub;
import so.contacts.hub.smartscene.SmartSceneListener;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationDetailBean;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.ui.yellowpage.bean.YellowParams;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.DebugLog;

public class TrafficOffenceManager extends MessageCenterItem implements SmartSceneListener,QueryCallback {
    private static String TAG = TrafficOffenceManager.class.getSimpleName();
    private Context context;
    private YellowParams yellowParams = null;
    /**
     * Created once by getInstance; the Context from the first call is the one all later calls use.
     */
    private static TrafficOffenceManager instance = null;

    private TrafficOffenceManager(Context context) {
        super(context);
        this.context = context;
        this.logoId = R.drawable.trafficoffence_product;
        this.title = R.string.product_name_trafficoffence;
        productType = Product.traffic_offence.getProductType();
        // Registering here means the message center knows this item as soon as the singleton
        // exists.
        OrderMessageManager.getInstance().addItem(this);
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances, each registering
     * itself with OrderMessageManager.
     */
    public static synchronized TrafficOffenceManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrafficOffenceManager(context);
        }
        return instance;
    }

    /**
     * Builds an order whose number is the buildOrderNo key and whose expand holds the whole result
     * as JSON, plus a notifying message whose digest starts with the first detail's time, and
     * hands both to SmartSceneHub. The key also goes into expand_param as pt_order_no, which
     * handleBusiness reads back to open the record screen. The detail list must be non-empty,
     * since entry 0 is read.
     */
    private void sendViolationNotice(ViolationInfoBean violationBean, SmartSceneHub ssHub) {
        String orderNo = buildOrderNo(violationBean.getCarProvince(), violationBean.getLicenseNum(), violationBean.getCarcity());
        Gson gson = new Gson();
        OrderNumber orderNumber = new OrderNumber();
        orderNumber.setPt_order_no(orderNo);
        orderNumber.setOrder_no("");
        PTOrderBean orderBean = new PTOrderBean();
        orderBean.setOrder_no(orderNo);
        orderBean.setProduct_type(productType);
        orderBean.setExpand(gson.toJson(violationBean));
        orderBean.setM_time(System.currentTimeMillis());
        PTMessageBean messageBean = new PTMessageBean();
        ViolationDetailBean violationDetailBean = (ViolationDetailBean) violationBean.getViolatioDetailList().get(0);
        messageBean.setTime(System.currentTimeMillis());
        messageBean.setProductType(productType);
        messageBean.setIs_notify(1);
        messageBean.setSubject(context.getString(R.string.handle_bussiness_message));
        String digest = violationDetailBean.getTime() + context.getString(R.string.handle_bussiness_content);
        messageBean.setDigest(digest);
        messageBean.setExpand_param(gson.toJson(orderNumber));
        ssHub.sendMessage(orderBean, messageBean);
    }

    /**
     * A null list passes the cast; any other list must be an ArrayList at runtime.
     */
    private ArrayList<Vehicle> getVehicles() {
        return (ArrayList<Vehicle>)UserHabitManager.getInstance().getVehicles();
    }

    /**
     * Calendar.DATE is the day of the month, 1 to 31, and the stored value defaults to -1, so the
     * first check always runs; with 14 stored, a check on the 14th is skipped and one on the 15th
     * runs. The stored day is written only in onViolationInfoReceived.
     */
    final void checkViolations() {
        Calendar calendar=Calendar.getInstance();
        SmartSceneHub ssHub = SmartSceneHub.getInstance();
        SharedPreferences sp = ssHub.getPreferences();
        int day = calendar.get(Calendar.DATE);
        int last_check_date = sp.getInt("traffic_offence_notify_check_date",-1);
        if (last_check_date != day) {
            List<Vehicle> vehicles = UserHabitManager.getInstance().getVehicles();
            ViolationQueryManager queryManager = new ViolationQueryManager();
            // The loop needs a non-null list; results come back through this object's
            // QueryCallback methods.
            for (Vehicle v : vehicles) {
                queryManager.queryViolationWithoutCaptcha(context,v,this);
            }
        }
    }

    /**
     * Looks up the order under the key built from the three arguments and rebuilds the result from
     * its expand JSON; returns null when no order exists or the JSON does not parse. Callers pass
     * province, plate and city in that order, the same order saveViolation and sendViolationNotice
     * use for their keys.
     */
    public ViolationInfoBean queryViolation(String cityCode, String vehicleNum, String engineNum) {
        String orderNo = buildOrderNo(cityCode, vehicleNum, engineNum);
        Gson gson = new Gson();
        PTOrderBean orderBean = OrderMessageManager.getInstance().getOrderByOrderNo(orderNo);
        ViolationInfoBean resultValue = null;
        if (orderBean != null) {
            try {
                resultValue = gson.fromJson(orderBean.getExpand(), ViolationInfoBean.class);
            } catch (Exception e) {
            }
        }
        return resultValue;
    }

    @Override
    public void onVcodeError() {
    }

    @Override
    public void onSceneTrigger(Context context, final SmartSceneHub ssHub) {
        if (getEnable()) {
            // Posting to the main looper makes checkViolations run on the main thread rather than
            // on the thread that delivered the trigger.
            if (DateUtil.isTimeAfter(8, 0)) {
                new Handler(Looper.getMainLooper()).post(new ManagerCheckTask(this));
            }
        }
    }

    @Override
    public void onViolationInfoReceived(ViolationInfoBean violationInfo, Vehicle vehicle) {
        ViolationInfoBean localViolationInfoBean = null;

        boolean saveViolation = true;
        SmartSceneHub ssHub = SmartSceneHub.getInstance();
        // Only a count above the vehicle's stored one goes on; e.g. stored 2 and result 3
        // continues, result 2 only updates the check day.
        if (violationInfo.getViolationNum() > vehicle.getViolationCount()) {
            localViolationInfoBean = queryViolation(violationInfo.getCarProvince(), violationInfo.getLicenseNum(), violationInfo.getCarcity());
            if (localViolationInfoBean == null) {
                saveViolation = true;
            } else {
                // A cached order with an equal or higher count suppresses the notice; e.g. cached
                // 3 and result 3 sends none, result 4 sends one.
                saveViolation = violationInfo.getViolationNum() > localViolationInfoBean.getViolationNum();
            }
            if (saveViolation) {
                sendViolationNotice(violationInfo,ssHub);
            }

            // The count is raised even when the notice was suppressed, so the next check compares
            // against this number.
            vehicle.setViolationCount(violationInfo.getViolationNum());
            UserHabitManager.getInstance().saveVehicle(vehicle);
        }
        Calendar calendar=Calendar.getInstance();
        SharedPreferences sp = ssHub.getPreferences();
        int day = calendar.get(Calendar.DATE);
        // Writing today's day of month makes checkViolations skip further runs today; it happens
        // for any result received, so one vehicle's reply is enough.
        sp.edit().putInt("traffic_offence_notify_check_date", day).commit();
    }

    @Override
    public void onQueryResult(Vehicle vehicle, String error, String url) {
    }

    @Override
    public void onCaptchaLoaded(Bitmap image) {
    }

    /**
     * Stores the result in OrderMessageManager under the same key sendViolationNotice uses,
     * without sending a message, so queryViolation can find it later.
     */
    public void saveViolation(ViolationInfoBean violationBean) {
        String orderNo = buildOrderNo(violationBean.getCarProvince(), violationBean.getLicenseNum(), violationBean.getCarcity());
        Gson gson = new Gson();
        PTOrderBean orderBean = new PTOrderBean();
        orderBean.setOrder_no(orderNo);
        orderBean.setProduct_type(productType);
        orderBean.setExpand(gson.toJson(violationBean));
        orderBean.setM_time(System.currentTimeMillis());
        OrderMessageManager.getInstance().saveOrder(orderBean);
    }

    @Override
    public PTOrderItemBean parseOrderBean(PTOrderBean order) {
        PTOrderItemBean result = null;
        return result;
    }

    /**
     * Key is a colon, the product type, a colon, then the three parts joined with no separator;
     * e.g. product type 7 with A, B123 and C gives :7:AB123C.
     */
    public String buildOrderNo(String cityCode, String carNO, String engineNO) {
        return ":"+ productType + ":" + cityCode + carNO + engineNO;
    }

    @Override
    public boolean getEnable() {
        // Mode 4 is Context.MODE_MULTI_PROCESS, so the file is reloaded if another process changed
        // it; the flag defaults to false, so the item stays off until setEnable(true) stores it.
        SharedPreferences sp = ContactsApp.getInstance().getSharedPreferences("message_center", 4);
        return sp.getBoolean("can_traffic_offence_show", false);
    }

    @Override
    public void setEnable(boolean canShow) {
        getEnable();
        SharedPreferences sp = ContactsApp.getInstance().getSharedPreferences("message_center", 4);
        sp.edit().putBoolean("can_traffic_offence_show", canShow).commit();
    }

    @Override
    public void click(PTOrderBean bean, Activity ctx) {
        // Opens the record screen marked from=remind, with the order key and the order's entry
        // value as extras.
        Intent i = new Intent(ctx,TrafficViolationRecordActivity.class);
        i.putExtra("from","remind");
        i.putExtra("order_no",bean.getOrder_no());
        i.putExtra("entry",bean.getEntry());
        ctx.startActivity(i);
    }

    @Override
    public View getConfigView(Activity ctx) {
        View view = View.inflate(ctx, R.layout.traffic_offence_message_config, null);
        TextView vehicles = (TextView) view.findViewById(R.id.traff_conf_vehicles);
        // Lists each saved vehicle as province plus plate, comma-separated inside parentheses,
        // e.g. (A123,B456); with no vehicles a fixed no-vehicle text is shown.
        ArrayList<Vehicle> vl = getVehicles();
        if (vl != null && vl.size() != 0) {
            StringBuffer vehicle = new StringBuffer();
            for (int i = 0; i < vl.size(); i++) {
                Vehicle v = vl.get(i);
                if (i < vl.size()-1) {
                    vehicle.append(v.getCar_province() + v.getCar_no()).append(",");
                } else {
                    vehicle.append(v.getCar_province() + v.getCar_no());
                }
            }
            String info ="("+vehicle.toString()+")";
            vehicles.setText(ctx.getResources().getString(R.string.traff_cff_param_v)+ info);
        }else{
            vehicles.setText(ctx.getResources().getString(R.string.traff_cff_no_param_v));
        }

        return view;
    }

    /**
     * Recycles convertView through its NotifyViewHolder tag and fills the row from the first
     * violation detail in the order's expand JSON. An order with no parseable result or no details
     * becomes an invisible, zero-width, one-pixel-high row, so the list still has one view per
     * order.
     */
    @Override
    public View getNotifyView(final PTOrderBean bean, View convertView) {
        DebugLog.logDebug(TAG, "getNotifyView");
        NotifyViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_act_message, null);
            holder = new NotifyViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.msg_list_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.msg_list_item_title);
            holder.reason = (TextView) convertView.findViewById(R.id.msg_item_violation_reason);
            holder.points = (TextView) convertView.findViewById(R.id.msg_item_violation_points);
            holder.subject = (TextView) convertView.findViewById(R.id.msg_list_item_action);
            holder.time = (TextView) convertView.findViewById(R.id.msg_list_item_time);
            convertView.setTag(holder);
        } else {
            holder = (NotifyViewHolder) convertView.getTag();
        }
        // Visibility and full-size params are reset on every call because a recycled view may have
        // been collapsed for an earlier order.
        convertView.setVisibility(View.VISIBLE);
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        Gson gson = new Gson();
        ViolationInfoBean violationBean = null;
        ViolationDetailBean violationDetailBean = null;
        try {
            violationBean = gson.fromJson(bean.getExpand(), ViolationInfoBean.class);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        }
        if (violationBean != null && violationBean.getViolatioDetailList().size() > 0) {
            DebugLog.logDebug(TAG, "peccancy---------" + violationBean.toString());
            violationDetailBean = (ViolationDetailBean) violationBean.getViolatioDetailList().get(0);
        }
        if (violationBean != null && violationDetailBean != null) {
            ImageView arrow = (ImageView) convertView.findViewById(R.id.msg_list_item_arrow);
            holder.icon.setImageResource(R.drawable.icon_violation);
            holder.title.setTextColor(context.getResources().getColor(R.color.deep_orange));
            holder.title.setText(new StringBuilder(String.valueOf(context.getResources().getString(R.string.car_vil_notify_title))).append("-")
                    .append(violationBean.getLicenseNum()).toString());
            holder.reason.setText(violationDetailBean.getReason());
            holder.points.setText(violationDetailBean.getPoint());
            holder.subject.setText(R.string.handle_bussiness_message);
            // Keeps the first 10 characters of the detail time and everything from index 15 on,
            // joined by a space, and parses that as yyyy.MM.dd HH:mm; characters 10 to 14 are
            // dropped, so the string must be at least 15 characters long.
            long vtime = DateUtil.parseTime(
                    new StringBuilder(String.valueOf(violationDetailBean.getTime().substring(0, 10))).append(" ").append(violationDetailBean.getTime().substring(15)).toString(),
                    "yyyy.MM.dd HH:mm");
            holder.time.setText(DateUtil.formatTime(vtime, context));
            // Both branches set the colors so a recycled row never keeps the read state of the
            // order it showed before.
            if (!isReaded(bean)) {
                holder.subject.setTextColor(context.getResources().getColor(R.color.blue));
                holder.time.setTextColor(context.getResources().getColor(R.color.blue));
            } else {
                holder.subject.setTextColor(context.getResources().getColor(R.color.light_gray));
                holder.time.setTextColor(context.getResources().getColor(R.color.light_gray));
            }
        } else {
            DebugLog.logDebug(TAG, "getNotifyView invisible");
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 1);
            convertView.setVisibility(View.INVISIBLE);
            convertView.setLayoutParams(params);
        }

        return convertView;
    }

    @Override
    public void handleBusiness(PTMessageBean msg) {
        DebugLog.logInfo(TAG, "handle message=" + msg.toString());
        // Notifies only when the item is enabled, the message has an expand_param and is_notify is
        // nonzero, which sendViolationNotice sets to 1; the order key is read back out of
        // expand_param.
        if (getEnable() && msg.getExpand_param() != null && msg.getIs_notify() != 0) {
            Intent mIntent = new Intent(context, TrafficViolationRecordActivity.class);
            mIntent.putExtra("from", "remind");
            mIntent.putExtra("order_no", getOrderNumber(msg).getPt_order_no());
            mIntent.putExtra("entry", 2);
            sendNotification(
                    new NotificationCompat.Builder(context)
                            .setContentTitle(msg.getSubject())
                            .setContentText(msg.getDigest())
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.drawable.notify_icon)
                            .build(), mIntent);
        }
    }

    @Override
    public boolean isOrderExpire(PTOrderBean order) {
        boolean result = false;
        // expires one day after the last change once it has been viewed
        if ((order.getView_status() != 0) && (new Date().getTime() - order.getM_time() > 86400000L)) {
            result = true;
        }
        return result;
    }
}
