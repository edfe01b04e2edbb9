/*
 * Shows one water, electricity and gas bill order, looked up by the "order_no" intent extra, and
 * lets the user pay or cancel it while its status code is 1. loadOrder reads the order from
 * OrderMessageManager, parses it into a bill and fills the views. Payment goes through a
 * PaymentHandler chosen by the order's payment type. Cancelling posts an HTTP request. Both paths
 * end in refresh, which reloads the orders and then calls loadOrder again, so the screen always
 * redraws from the manager's stored order.
 */
package so.contacts.hub.shuidianmei;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.OrderMessageCallback;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.net.IResponse;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.payment.GetOrderParam;
import so.contacts.hub.payment.PaymentCallback;
import so.contacts.hub.payment.handler.PaymentHandler;
import so.contacts.hub.payment.handler.PaymentHandlerFactory;
import so.contacts.hub.shuidianmei.bean.WEGHistoryBean;
import so.contacts.hub.smartscene.BaseDetailAcitvity;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.widget.ProgressDialog;

/**
 * 水电煤账单详情页
 */
public class ShuiDianMeiDetailActivity extends BaseDetailAcitvity implements OnClickListener, LoginCallback, OrderMessageCallback, IResponse, PaymentCallback {

    /**
     * Set once in onCreate from the intent. Used for the local lookup and as the cancel request's
     * order_no.
     */
    private String orderNo;
    private PTOrderBean order;
    /**
     * Parsed from order on every loadOrder; when it is null, only the notification view is shown.
     */
    private WEGHistoryBean bill;
    /**
     * Shown while a refresh or a cancel request runs. Dismissed in refreshSuccess, refreshFailure,
     * onFail or the failure branches of onSuccess(String).
     */
    private ProgressDialog progressDialog;
    /**
     * Built once and reused; showCancelDialog resets its text and OK listener each time it opens.
     */
    CommonDialog cancelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shuidianmei_detail_activity);
        // A missing intent or extra gives null, and loadOrder then shows nothing without closing
        // the screen.
        orderNo = getOrderNoFromIntent();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.getdata_prompt));
        cancelDialog = CommonDialogFactory.getOkCancelCommonDialog(this);
        setTitle(R.string.bill_details);
        loadOrder();
    }

    /**
     * Also the reload step after each refresh, so it must tolerate running several times on the
     * same views.
     */
    private void loadOrder() {
        if (!TextUtils.isEmpty(orderNo)) {
            order = OrderMessageManager.getInstance().getOrderByOrderNo(orderNo);
            // An order number the manager does not know closes the screen instead of showing an
            // empty page.
            if (order == null) {
                finish();
            } else {
                bill = OrderBillHelper.parseBill(order);
                showOrder();
            }
        }
    }


    private void showOrder() {
        LinearLayout notifyLayout = (LinearLayout) findViewById(R.id.notification_ll);
        // Clearing first keeps repeated loads after a refresh from stacking several notification
        // views.
        notifyLayout.removeAllViews();
        notifyLayout.addView(OrderBillHelper.getInstance(getApplicationContext()).getNotifyView(order, null));
        if (bill != null) {
            showBillDetails();
        }
    }

    private void showBillDetails() {
        TextView status = (TextView) findViewById(R.id.tv_status);
        TextView sum = (TextView) findViewById(R.id.tv_sum);
        // This local TextView hides the orderNo field inside this method, so bill.order_no is what
        // is displayed here.
        TextView orderNo = (TextView) findViewById(R.id.tv_order_no);
        TextView time = (TextView) findViewById(R.id.tv_time);
        TextView unitV = (TextView) findViewById(R.id.tv_unit);
        TextView number = (TextView) findViewById(R.id.tv_number);
        status.setText(bill.status_des);
        sum.setText("¥" + bill.sale_price);
        orderNo.setText(bill.order_no);
        time.setText(bill.c_time);
        unitV.setText(bill.company);
        number.setText(bill.account);
        // Only in this state do the pay and cancel rows get an icon, a label and this activity as
        // click listener. Otherwise both rows are hidden.
        if (bill.status_code == 1) { // 可支付
            View payLayout = findViewById(R.id.ll_pay);
            ImageView imgV = (ImageView) payLayout.findViewById(R.id.iv_img);
            TextView textV = (TextView) payLayout.findViewById(R.id.tv_text);
            imgV.setImageResource(R.drawable.payment_ic_pay);
            textV.setText(getString(R.string.order_pay));
            payLayout.setOnClickListener(this);
            View cancelLayout = findViewById(R.id.ll_cancel);
            ImageView imgV2 = (ImageView) cancelLayout.findViewById(R.id.iv_img);
            TextView textV2 = (TextView) cancelLayout.findViewById(R.id.tv_text);
            imgV2.setImageResource(R.drawable.payment_ic_cancel);
            textV2.setText(getString(R.string.order_cancel));
            cancelLayout.setOnClickListener(this);
        } else {
            findViewById(R.id.ll_pay).setVisibility(View.GONE);
            findViewById(R.id.ll_cancel).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pay:
                doCharge(bill);
                break;
            case R.id.ll_cancel:
                showCancelDialog();
                break;
        }
    }

    /**
     * 执行支付操作，支付方式由订单的支付类型决定
     * @param data
     */
    private void doCharge(WEGHistoryBean data) {
        // When the user is not logged in, only the login screen opens. The user must tap pay again
        // afterwards to start the charge.
        if (AccountManager2.getInstance().isLoggedIn()) {
            DebugLog.logInfo("ShuiDianMeiDetailActivity", "doChargeTelephone start.");
            PaymentHandler handle = PaymentHandlerFactory.createHandler(order.getPayment_type(), this);
            String pro_id = data.pro_id;
            String account = data.account;
            // sale_price must parse as a number, or Float.valueOf throws and no payment starts. A
            // price of "30" becomes 30.0f and is sent as the string "30.0" in subject and
            // total_fee.
            float sale_price = Float.valueOf(data.sale_price);
            String company = data.company;
            String order_no = data.order_no;
            int pay_type = Integer.valueOf(data.pay_type);

            GetOrderParam param = new GetOrderParam();
            param.setClientType(1);
            param.setServiceType(2);
            // weg_type is sent twice: as a readable string from WegStringHelper, and as its raw
            // value under "weg_type".
            String weg_type = WegStringHelper.getWegString(this, data.weg_type);
            param.putOrderExtra("pro_id", pro_id);
            param.putOrderExtra("account", account);
            param.putOrderExtra("yearmonth", "");
            param.putOrderExtra("subject", String.format(getResources().getString(R.string.gen_order_subject), String.valueOf(sale_price)));
            // The pt_token is taken from the current user, which the isLoggedIn check above
            // requires to exist.
            param.putOrderExtra("pt_token", AccountManager2.getInstance().getCurrentUser().getPt_token());
            param.putPayExtra("weg_str", weg_type);
            param.putPayExtra("company", company);
            param.putPayExtra("total_fee", String.valueOf(sale_price));
            param.putPayExtra("weg_type", String.valueOf(data.weg_type));
            // The existing order number is reused, so the handler pays this order rather than
            // creating a new one.
            param.setOrderNo(order_no);
            // Amount in cents, rounded: "1.05" becomes 105.
            param.setAmount(Math.round(sale_price * 100));
            // The handler reports back through onPaymentFeedback on this activity.
            handle.startPay(param, this);
        } else {
            startActivity(new Intent(this, LoginByCaptureActivity.class));
        }
    }

    private void refresh() {
        // Online, the list is fetched again and the result arrives in refreshSuccess or
        // refreshFailure. Offline, the stored order is simply redrawn.
        if (NetworkUtil.isNetworkAvailable(this) == true) {
            DebugLog.logDebug("ShuiDianMeiDetailActivity", "start refresh");
            if (progressDialog != null) {
                progressDialog.show();
            }
            OrderMessageManager.getInstance().refreshOrders(this);
        } else {
            loadOrder();
        }
    }

    @Override
    public void refreshSuccess(boolean isNetWorkRefresh) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loadOrder();
    }

    @Override
    public void refreshFailure(String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPaymentFeedback(int resultStatus, Throwable e, int payType, Map<String, String> exParam) {
        refresh();
    }

    private String getOrderNoFromIntent() {
        return getIntent() != null ? getIntent().getStringExtra("order_no")
                : null;
    }

    /**
     * 订单取消
     */
    private void showCancelDialog() {
        cancelDialog.setTitle(R.string.cancel_order_title);
        cancelDialog.setMessage(R.string.cancel_order_message);
        // The listener is replaced each time, so the OK button always runs cancelOrder for this
        // screen's order.
        cancelDialog.setOkButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog.dismiss();
                cancelOrder();
            }
        });
        cancelDialog.show();
    }

    /**
     * The progress dialog stays open until the server answers. It closes in onFail, in a failure
     * branch of onSuccess(String), or after the refresh that a success triggers.
     */
    final void cancelOrder() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        SimpleRequestData reqData = new SimpleRequestData();
        reqData.setParam("order_no", orderNo);
        PTHTTP.getInstance().asynPost("https://pay.vendor.example/pay/order/cancel", reqData, this);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess() {
        Toast.makeText(this, R.string.cancel_succesful, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(int code) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, R.string.cancel_failed_tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String value) {
        try {
            String retCode = new JSONObject(value).getString("ret_code");
            if (retCode.equals("0000")) {
                // The spinner is left open here because refresh shows it again and refreshSuccess
                // or refreshFailure dismisses it.
                refresh();
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, R.string.cancel_failed_tip, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, R.string.cancel_failed_tip, Toast.LENGTH_SHORT).show();
        }
    }
}
