/*
 * Shows one stored cinema ticket order, found by the order number in the intent, and offers
 * actions on it. loadOrderDetails fetches the order bean from OrderMessageManager, parses its
 * expand data into a CommticketPayOrder and overlays provider, price, coupon and status fields
 * from the bean. It then fills the layout and hides sections that have no data. The click handler
 * dispatches reorder, cancel, call-provider, nearby and taxi actions: reorder sends the order to
 * CommticketCreateOrderActivity, and cancel sends the order number in a cancel request.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.parser.ApiResponse;
import so.contacts.hub.parser.EntityParser;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.smartscene.BaseDetailAcitvity;
import so.contacts.hub.thirdparty.cinema.core.CommticketPayOrder;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DateUtil;

public class CommticketOrderDetailsActivity extends BaseDetailAcitvity implements View.OnClickListener {

    /**
     * Read from the pt_order_no extra, and the only parameter of the cancel request.
     */
    private String orderNo;
    /**
     * Parsed order with fields overlaid from the order bean; the screen finishes when parsing
     * leaves it null.
     */
    private CommticketPayOrder order;

    private void loadOrderDetails() {
        orderNo = getIntent().getStringExtra("pt_order_no");
        PTOrderBean orderBean = OrderMessageManager.getInstance().getOrderByOrderNo(orderNo);
        // An unknown order number shows the error toast and finishes without building the view.
        if (null == orderBean) {
            showErrorAndFinish(R.string.order_cope_error_tips);
        } else {
            // Parse errors are printed and fall through to the null check below.
            try {
                order = new EntityParser<CommticketPayOrder>(CommticketPayOrder.class).parse(orderBean.getExpand());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (order == null) {
                showErrorAndFinish(R.string.order_cope_error_tips);
                return;
            }

            // The parsed amount is kept as mark price before the bean's price replaces it.
            // CommticketCreateOrderActivity uses a positive mark price as the amount, so a reorder
            // starts from the parsed amount rather than the paid price.
            order.setMark_price(order.getAmount());
            order.setCp_id(orderBean.getCp_id());
            order.setCp_name(orderBean.getCp_name());
            order.setCp_note(orderBean.getCp_note());
            order.setCp_number(orderBean.getCp_number());
            order.setAmount(orderBean.getPrice());
            order.setCoupon_ids(orderBean.getCoupon_ids());
            order.setPt_status(orderBean.getStatus_code());

            // The end label is always hidden; only the day-count line may show.
            TextView test_end_tv = (TextView) findViewById(R.id.test_end_tv);
            findViewById(R.id.test_end_label).setVisibility(View.GONE);

            TextView test_ticket_name = (TextView) findViewById(R.id.order_ticket_name);
            TextView test_end_time = (TextView) findViewById(R.id.order_end_time);
            TextView descr = (TextView) findViewById(R.id.descr);

            TextView test_pincode_introduct = (TextView) findViewById(R.id.test_pincode_introduct);
            TextView test_pincode = (TextView) findViewById(R.id.test_pincode);
            TextView test_fw_introduct = (TextView) findViewById(R.id.test_fw_introduct);
            TextView test_fw_pincode = (TextView) findViewById(R.id.test_fw_pincode);
            View descr_layout = findViewById(R.id.descr_layout);

            LinearLayout order_action_container = (LinearLayout) findViewById(R.id.order_action_container);

            TextView tv_tradeno = (TextView) findViewById(R.id.tv_tradeno);
            TextView tv_addtime = (TextView) findViewById(R.id.tv_addtime);
            TextView tv_mobile = (TextView) findViewById(R.id.tv_mobile);
            TextView ticket_price = (TextView) findViewById(R.id.ticket_price);
            LinearLayout favo_layout = (LinearLayout) findViewById(R.id.favo_layout);
            TextView favo_price = (TextView) findViewById(R.id.favo_price);

            LinearLayout cinemaLayout = (LinearLayout) findViewById(R.id.lay_cinema_header);
            TextView test_cinema_name = (TextView) cinemaLayout.findViewById(R.id.cinema_tv);

            findViewById(R.id.btn_back).setOnClickListener(this);
            ((TextView) findViewById(R.id.cinema_tv)).setText(R.string.comm_order_details);
            View test_ticket_block2 = findViewById(R.id.test_ticket_block2);
            View ll_status = findViewById(R.id.ll_status);
            TextView ordervalid = (TextView) findViewById(R.id.order_valid);

            View nearby_operatorViewbtn = findViewById(R.id.nearby_operatorViewbtn);
            ImageView icon = (ImageView) nearby_operatorViewbtn.findViewById(R.id.icon);
            TextView content = (TextView) nearby_operatorViewbtn.findViewById(R.id.content);
            // Each of the four action buttons reuses a layout with icon and content children and
            // gets this activity as its click listener.
            icon.setImageResource(R.drawable.client_cardview_theatre_icon);
            content.setText(getString(R.string.near_by_shop));
            nearby_operatorViewbtn.setOnClickListener(this);

            View reordervBtn = findViewById(R.id.reordervBtn);
            ImageView reorderViewbtnicon = (ImageView) reordervBtn.findViewById(R.id.icon);
            TextView reorderViewbtnCcontent = (TextView) reordervBtn.findViewById(R.id.content);
            reorderViewbtnicon.setImageResource(R.drawable.client_cardview_bell_icon);
            reorderViewbtnCcontent.setText(getString(R.string.reorder));
            reordervBtn.setOnClickListener(this);

            View cancelOrder = findViewById(R.id.cancelOrder);
            ImageView cancelorderViewicon = (ImageView) cancelOrder.findViewById(R.id.icon);
            TextView cancelorderViewbtnContent = (TextView) cancelOrder.findViewById(R.id.content);
            cancelorderViewicon.setImageResource(R.drawable.client_cardview_cancel_icon);
            cancelorderViewbtnContent.setText(getString(R.string.cancel_order));
            cancelOrder.setOnClickListener(this);

            View reorderTaxiViewbtn = findViewById(R.id.reorder_taxi_viewbtn);
            ImageView reorderTaxiViewbtnicon = (ImageView) reorderTaxiViewbtn.findViewById(R.id.icon);
            TextView reorderTaxiViewbtnContent = (TextView) reorderTaxiViewbtn.findViewById(R.id.content);
            reorderTaxiViewbtnicon.setImageResource(R.drawable.client_cardview_taxi_icon);
            reorderTaxiViewbtnContent.setText(getString(R.string.free_taxi_order));
            reorderTaxiViewbtn.setOnClickListener(this);

            // cp doubles for each empty provider field (name, number, note), so 8 means all three
            // are empty and the whole block is hidden. For example, an empty name and note with a
            // number present give 4, and the block stays visible.
            int cp = 1;
            if (TextUtils.isEmpty(order.getCp_name())) {
                cp *= 2;
                findViewById(R.id.layout_cp_name).setVisibility(View.GONE);
            } else {
                TextView test_cp_name = (TextView) findViewById(R.id.test_cp_name);
                test_cp_name.setText(order.getCp_name());
            }
            if (TextUtils.isEmpty(order.getCp_number())) {
                cp *= 2;
                findViewById(R.id.layout_cp_number).setVisibility(View.GONE);
            } else {
                TextView test_cp_number = (TextView) findViewById(R.id.test_cp_number);
                test_cp_number.setText(order.getCp_number());
                // The provider number is underlined and tappable; onClick passes it to
                // ActionDispatcher.callPhone.
                test_cp_number.setOnClickListener(this);
                test_cp_number.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }

            if (TextUtils.isEmpty(order.getCp_note())) {
                cp *= 2;
                findViewById(R.id.layout_cp_note).setVisibility(View.GONE);
            } else {
                TextView test_cp_note = (TextView) findViewById(R.id.test_cp_note);
                test_cp_note.setText(order.getCp_note());
            }

            if (cp == 8) {
                test_ticket_block2.setVisibility(View.GONE);
            } else {
                test_ticket_block2.setVisibility(View.VISIBLE);
            }

            int status = order.getPt_status();

            // The action container shows only while the order waits for payment and has not timed
            // out; the status row shows for orders that succeeded or are in process.
            if (status == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt() && !order.isTimeOut()) {
                order_action_container.setVisibility(View.VISIBLE);
            }
            if (status == PTOrderStatus.TRADE_SUCCESS.getStatusInt()) {
                ll_status.setVisibility(View.VISIBLE);
            } else if (status == PTOrderStatus.TRADE_PROCESS.getStatusInt()) {
                ll_status.setVisibility(View.VISIBLE);
            }

            // The trade number is shown as stored, the add time is formatted to the minute, and
            // the mobile goes through CinemaUtils.maskMiddle.
            tv_tradeno.setText(order.getTrade_no());
            tv_addtime.setText(DateUtil.formatDate(order.getAdd_time(), "yyyy-MM-dd HH:mm"));

            tv_mobile.setText(CinemaUtils.maskMiddle(order.getMobile()));
            ordervalid.setText(order.showStatus());
            ticket_price.setText(getString(R.string.comm_order_detail_price_tuan, CinemaUtils.formatPrice(order
                    .getAmount())));

            // The bean's discount is truncated to an int and shown only when positive.
            int favoPrice = (int) orderBean.getFavo_price();
            if (favoPrice > 0) {
                favo_price.setText(getString(R.string.order_detail_favo, CinemaUtils.formatPrice(favoPrice)));
                favo_layout.setVisibility(View.VISIBLE);
            } else {
                favo_layout.setVisibility(View.GONE);
            }

            // The cinema name goes into the header text view, drawn in opaque white.
            test_cinema_name.setTextColor(0xffffffff);
            test_cinema_name.setText(getString(R.string.comm_order_detail_cinema, order.getCinema_name()));
            test_ticket_name.setText(order.getTicket_name());

            Calendar calNow = Calendar.getInstance();
            // Whole days left until the end time, by integer division: 36 hours left gives 1,
            // while 20 hours gives 0 and hides the line, as does an end time already past.
            long days = (order.getEnd_time() - calNow.getTimeInMillis()) / (1000 * 60 * 60 * 24);
            if (days > 0) {
                test_end_tv.setVisibility(View.VISIBLE);
                test_end_tv.setText(getString(R.string.topic_endtime1, String.valueOf(days)));

                // For orders in refund processing, payment type 1 or 3 appends one payment note
                // and type 2 appends another; other types add nothing.
                if (PTOrderStatus.REFUND_PROCESS.equals(PTOrderStatus.getStatusBeen(orderBean.getStatus_code()))) {
                    String orgin_str = test_end_tv.getText().toString();

                    if (orderBean.getPayment_type() == 1
                            || orderBean.getPayment_type() == 3) {
                        test_end_tv.setText(orgin_str + getString(R.string.comm_order_alipay_desc));
                    } else if (orderBean.getPayment_type() == 2) {
                        test_end_tv.setText(orgin_str + getString(R.string.comm_order_weixin_desc));
                    }
                }
            } else {
                test_end_tv.setVisibility(View.GONE);
            }
            String max_time = DateUtil.formatDate(order.getEnd_time(), "yyyy年MM月dd日");
            String desc = "";

            String min_time = "";
            // A start time of 0 means there is none, so only the end date is shown; otherwise the
            // two dates are shown as a range broken onto a new, indented line.
            if (order.getStart_time() != 0l) {
                min_time = DateUtil.formatDate(order.getStart_time(), "yyyy年MM月dd日");
                desc = getString(R.string.comm_test_order_detail_date, min_time + "-\n\t\t\t\t "
                        + max_time);
            } else {
                desc = getString(R.string.comm_test_order_detail_date, max_time);
            }
            test_end_time.setText(desc);
            if (!TextUtils.isEmpty(order.getRemark())) {
                descr_layout.setVisibility(View.VISIBLE);
                descr.setText(order.getRemark());
            } else {
                descr_layout.setVisibility(View.GONE);
            }
            // Confirmation codes stay hidden unless present; the offer line joins the offer order
            // code and the offer confirm code with a comma.
            if (!TextUtils.isEmpty(order.getConfirm_code())) {
                test_pincode_introduct.setVisibility(View.VISIBLE);
                test_pincode.setVisibility(View.VISIBLE);
                test_pincode.setText(order.getConfirm_code());
            }

            if (!TextUtils.isEmpty(order.getOffer_confirm_code())) {
                test_fw_introduct.setVisibility(View.VISIBLE);
                test_fw_pincode.setVisibility(View.VISIBLE);
                test_fw_pincode.setText(order.getOffer_order_code() + " , " + order.getOffer_confirm_code());
            }

        }
    }

    /**
     * Only a positive resource id shows the toast and finishes; both callers pass a string
     * resource.
     */
    private void showErrorAndFinish(int ResId) {
        if (ResId > 0) {
            Toast.makeText(this, ResId, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.comm_ticket_order_details);
        loadOrderDetails();
    }

    private ParserTask<ApiResponse> cancelTask;

    /**
     * Ignores taps while a cancel request is still running; CommticketOrderDetailsCallback
     * receives the response.
     */
    private void cancelOrder() {
        if (cancelTask != null && cancelTask.isRunning()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("order_no", orderNo);
        cancelTask = new CommticketOrderDetailsCallback(this, "https://pay.ticketapp.example/pay/order/cancel", params, 1,
                ApiResponse.class, this, null);
        cancelTask.execute();
    }

    /**
     * A timed-out order shows a toast instead of opening the create-order screen.
     */
    private void onReorderClick() {
        if (!order.isTimeOut()) {
            openCreateOrder();
        } else {
            Toast.makeText(CommticketOrderDetailsActivity.this, R.string.comm_details_ticket_timeout, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        // The nearby and taxi buttons log an analytics event and then open the CMS functions with
        // ids 1007 and 19.
        switch (v.getId()) {
        case R.id.reordervBtn:
            onReorderClick();
            break;
        case R.id.cancelOrder:
            cancelOrder();
            break;
        case R.id.test_cp_number:
            ActionDispatcher.callPhone(CommticketOrderDetailsActivity.this, order.getCp_number());
            break;
        case R.id.nearby_operatorViewbtn:
            AnalyticsUtil.onEvent(CommticketOrderDetailsActivity.this, "cnt_notify_card_item_cinema_near");
            openFunView(1007);

            break;
        case R.id.reorder_taxi_viewbtn:
            AnalyticsUtil.onEvent(CommticketOrderDetailsActivity.this, "cnt_notify_card_item_cinema_taxi");
            openFunView(19);
            break;
        case R.id.btn_back:
            finish();
            break;

        default:
            break;
        }
    }

    /**
     * Passes the order under comm_ticket_order, the extra that CommticketCreateOrderActivity
     * reads, and starts it for a result with request code 0.
     */
    public void openCreateOrder() {
        Intent intent = new Intent(this, CommticketCreateOrderActivity.class);
        intent.putExtra("comm_ticket_order", order);
        startActivityForResult(intent, 0);
        AnalyticsUtil.onEvent(CommticketOrderDetailsActivity.this, "cnt_movie_order");
    }

    // 打开对应funview
    public void openFunView(int funid) {
        // Looks the function up in the CMS data by id and dispatches its click action; an id with
        // no entry does nothing.
        FunView funView = Config.getDatabaseHelper().getCmsDataDao().getServiceById(funid);
        if (funView != null) {
            ActionDispatcher.dispatch(this, funView.getClick_action(), funView.getId());
        }
    }

    @Override
    protected boolean needReset() {
        return true;
    }

}
