/*
 * Shows the booking just sent, read entirely from the extras it was started with. The back arrow
 * and the home button share HotelOrderResultClickListener, while this class's onClick handles only
 * the view-order button, which passes the order's serial and mobile on to
 * YellowPageHotelOrderDetailActivity.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;

/**
 * The order just sent: its number, hotel, stay, guest, total and the server's word on it. "Back
 * home" closes the hotel screens; "view order" opens the order's detail.
 */
public class YellowPageHotelOrderResultActivity extends BaseRemindActivity implements View.OnClickListener {

    /**
     * Kept from the extras so the view-order button can pass the same values on.
     */
    private String serialId;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_hotel_order_result_activity);
        setTitle(R.string.hotel_order_result_title);
        Intent intent = getIntent();
        serialId = intent.getStringExtra("Order_SerialId");
        mobile = intent.getStringExtra("Order_Mobile");
        ((TextView) findViewById(R.id.hotel_result_info)).setText(intent.getStringExtra("Order_Order_ResultInfo"));
        ((TextView) findViewById(R.id.hotel_result_serial)).setText(getString(R.string.hotel_order_serial, serialId));
        ((TextView) findViewById(R.id.hotel_result_hotel)).setText(intent.getStringExtra("Order_HotelName"));
        ((TextView) findViewById(R.id.hotel_result_dates)).setText(getString(R.string.hotel_order_dates,
                intent.getStringExtra("Order_Hotel_InDate"), intent.getStringExtra("Order_Hotel_OutDate")));
        ((TextView) findViewById(R.id.hotel_result_people)).setText(intent.getStringExtra("Order_Hotel_People"));
        ((TextView) findViewById(R.id.hotel_result_total)).setText(getString(R.string.hotel_order_price,
                (int) intent.getDoubleExtra("Order_TotalAmount", 0)));
        // Both buttons get the same listener class, so they act alike; the activity's own onClick
        // therefore sees only the detail button.
        findViewById(R.id.back_arrow).setOnClickListener(new HotelOrderResultClickListener(this));
        findViewById(R.id.hotel_result_home).setOnClickListener(new HotelOrderResultClickListener(this));
        findViewById(R.id.hotel_result_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the same "Order_SerialId" and "Order_Mobile" keys that the detail screen reads in
        // its onCreate.
        Intent intent = new Intent(this, YellowPageHotelOrderDetailActivity.class);
        intent.putExtra("Order_SerialId", serialId);
        intent.putExtra("Order_Mobile", mobile);
        startActivity(intent);
    }
}
