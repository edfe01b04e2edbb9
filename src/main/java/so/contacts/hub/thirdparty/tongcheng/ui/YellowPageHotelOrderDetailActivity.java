/*
 * Shows one hotel order fetched by serial and mobile, and lets it be cancelled with a reason.
 * onCreate reads the extras and starts OrderDetailTask; showOrderDetail reads mOrderDetail, so it
 * may run only once that field is set. The cancel button opens a popup of reasons whose item
 * listener sets mCancelReasonCode; startCancelOrder then runs CancelOrderTask with that code.
 * onDestroy clears mHandler so no late message reaches a closed screen.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_OrderDetailBean;
import so.contacts.hub.util.DateUtil;

/**
 * A hotel order (extras "Order_SerialId" and "Order_Mobile") with its status; an order that can
 * still be cancelled has a cancel button, which asks for a reason first.
 */
public class YellowPageHotelOrderDetailActivity extends BaseRemindActivity implements View.OnClickListener {

    /**
     * Shared with the tasks and listeners through this field; onDestroy removes every callback and
     * message it still holds.
     */
    Handler mHandler = new HotelOrderDetailHandler(this);
    String mSerialId;
    String mMobile;
    TC_OrderDetailBean mOrderDetail;
    String[] mCancelReasons;
    /** 1-based index into mCancelReasons, set by the reason picker. */
    int mCancelReasonCode;
    PopupWindow mPopupWindow;
    private View cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_hotel_order_detail_activity);
        setTitle(R.string.hotel_order_detail_title);
        mSerialId = getIntent().getStringExtra("Order_SerialId");
        mMobile = getIntent().getStringExtra("Order_Mobile");
        mCancelReasons = getResources().getStringArray(R.array.dratavia_hotel_cancelorder_case);
        cancelButton = findViewById(R.id.hotel_detail_cancel);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        new OrderDetailTask(this).execute();
    }

    /**
     * Only a new or confirmed order whose stay has not begun can be cancelled.
     */
    static boolean canCancel(TC_OrderDetailBean order) {
        // The come date and today are compared as strings, which gives date order only when both
        // use the same zero-padded, year-first format; a stay that begins today still counts as
        // not begun.
        String today = DateUtil.formatDate(System.currentTimeMillis(), null);
        return ("New".equals(order.getOrderStatus()) || "Confirmed".equals(order.getOrderStatus()))
                && order.getComeDate() != null && order.getComeDate().compareTo(today) >= 0;
    }

    void showOrderDetail() {
        // mOrderDetail must be set before this runs; a null order throws at the first getter.
        TC_OrderDetailBean order = mOrderDetail;
        ((TextView) findViewById(R.id.hotel_detail_serial)).setText(getString(R.string.hotel_order_serial,
                order.getSerialId()));
        ((TextView) findViewById(R.id.hotel_detail_status)).setText(order.getOrderStatus());
        ((TextView) findViewById(R.id.hotel_detail_hotel)).setText(order.getHotelName() + " "
                + order.getRoomName());
        ((TextView) findViewById(R.id.hotel_detail_dates)).setText(getString(R.string.hotel_order_dates,
                order.getComeDate(), order.getLeaveDate()));
        ((TextView) findViewById(R.id.hotel_detail_contact)).setText(order.getContactName() + " "
                + order.getContactMobile());
        ((TextView) findViewById(R.id.hotel_detail_total)).setText(getString(R.string.hotel_order_price,
                (int) order.getAmount()));
        // The cancel button is shown or hidden on each refresh, so it tracks the current status.
        cancelButton.setVisibility(canCancel(order) ? View.VISIBLE : View.GONE);
    }

    void startCancelOrder() {
        // Reads mCancelReasonCode, so it must run after a reason has been picked.
        new CancelOrderTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the cancel button have this listener, so every other click here
        // comes from the cancel button.
        if (v.getId() == R.id.back_arrow) {
            finish();
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mCancelReasons));
        list.setOnItemClickListener(new HotelOrderDetailItemClickListener(this));
        // A new popup replaces the field on each tap; it drops down under the tapped button and
        // its height fits the reason list.
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        mPopupWindow.showAsDropDown(v);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
