/*
 * Builds a hotel booking from the room, policy and stay extras and from the choices made on this
 * screen, then sends it. onCreate sums the nightly prices into mRoomPrice and fills the views.
 * Taps open a popup for rooms or arrival time, whose item listener reads mSelectType; the phone
 * book picker (request 1) returns through mHandler; submit checks the form. When needsGuarantee
 * holds and no card has been given, submit opens YellowPageHotelPayActivity (request 2), and only
 * its RESULT_OK sets mGuaranteed and sends SubmitHotelOrderTask. The guarantee tip matches the
 * arrival chosen only after refreshOrderInfo runs.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.ToastUtil;

/**
 * The order form for one room and price policy (extras from HotelRoomOrderCallback): rooms, latest
 * arrival, contact name and mobile (typed or picked from the phone book). The total is the stay's
 * price per room ("DaysAmountPrice", one price per night) times the rooms. A policy with a
 * guarantee ("DanbaoType" not 0) needs a card for arrivals after "OverTime" o'clock (any arrival
 * when OverTime is below 0); the card form comes before the order is sent.
 */
public class YellowPageHotelOrderActivity extends BaseRemindActivity implements View.OnClickListener {

    /**
     * A picked contact arrives here as message 8195, with its number under "PhoneNum" and its name
     * under "ContactName"; onDestroy drops any message still pending.
     */
    Handler mHandler = new HotelOrderHandler(this);
    EditText mPhoneEdit;
    private EditText mNameEdit;
    /** The list the popup shows: 1 rooms, 2 arrival times. */
    int mSelectType;
    /**
     * mRoomIndex indexes this array, so its default of 0 means one room.
     */
    String[] mRoomCounts = {"1", "2", "3", "4", "5"};
    int mRoomIndex;
    TextView mRoomCountText;
    /**
     * One room's price for the whole stay, not per night; mTotalPrice starts equal to it because
     * one room is preselected.
     */
    int mRoomPrice;
    int mTotalPrice;
    TextView mTotalPriceText;
    /**
     * Display labels, index-aligned with mArriveTimeValues: both arrays are read with the same
     * mArriveTimeIndex, so the two resource arrays must have the same length and order.
     */
    String[] mArriveTimeItems;
    String[] mArriveTimeValues;
    int mArriveTimeIndex;
    TextView mArriveTimeText;
    PopupWindow mPopupWindow;
    private TextView mGuaranteeTip;

    String mCityName;
    String mHotelId;
    String mHotelName;
    String mHotelImg;
    String mHotelAddress;
    String mRoomTypeId;
    String mPolicyId;
    String mDaysAmountPrice;
    String mComeDate;
    String mLeaveDate;
    String mContactName;
    String mContactMobile;
    private int mDanbaoType;
    /**
     * A missing "OverTime" extra gives -1, which needsGuarantee treats as "every arrival needs a
     * card" whenever DanbaoType is not 0.
     */
    private int mOverTime;
    /**
     * Set only after the card form returns RESULT_OK and never cleared, so a later submit on this
     * screen skips the card form.
     */
    private boolean mGuaranteed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_hotel_order_activity);
        setTitle(R.string.hotel_order_title);
        Intent intent = getIntent();
        mCityName = intent.getStringExtra("CityName");
        mHotelId = intent.getStringExtra("HotelId");
        mHotelName = intent.getStringExtra("HotelName");
        mHotelImg = intent.getStringExtra("HotelImg");
        mHotelAddress = intent.getStringExtra("HotelAddress");
        mRoomTypeId = intent.getStringExtra("RoomTypeId");
        mPolicyId = intent.getStringExtra("PolicyId");
        mDaysAmountPrice = intent.getStringExtra("DaysAmountPrice");
        mComeDate = intent.getStringExtra("ComeDate");
        mLeaveDate = intent.getStringExtra("LeaveDate");
        mDanbaoType = intent.getIntExtra("DanbaoType", 0);
        mOverTime = intent.getIntExtra("OverTime", -1);
        // For example, "298|318" gives 616, which is also the first total shown; a part that is
        // not a number makes parseDouble throw here and stops onCreate.
        mRoomPrice = getStayPrice(mDaysAmountPrice);
        mTotalPrice = mRoomPrice;
        mArriveTimeItems = getResources().getStringArray(R.array.dratavia_hotelorder_arrivedate);
        mArriveTimeValues = getResources().getStringArray(R.array.dratavia_hotelorder_arrivedate_data);

        ((TextView) findViewById(R.id.hotel_order_hotel)).setText(mHotelName);
        ((TextView) findViewById(R.id.hotel_order_room)).setText(intent.getStringExtra("HotelRoomName"));
        ((TextView) findViewById(R.id.hotel_order_dates)).setText(getString(R.string.hotel_order_dates,
                mComeDate, mLeaveDate));
        mRoomCountText = (TextView) findViewById(R.id.hotel_order_rooms);
        // The room counts are strings, so they are parsed to fill the number in the label.
        mRoomCountText.setText(getString(R.string.hotel_order_room_count, Integer.valueOf(mRoomCounts[mRoomIndex])));
        mArriveTimeText = (TextView) findViewById(R.id.hotel_order_arrive);
        mArriveTimeText.setText(mArriveTimeItems[mArriveTimeIndex]);
        mTotalPriceText = (TextView) findViewById(R.id.hotel_order_total);
        mTotalPriceText.setText(getString(R.string.hotel_order_price, mTotalPrice));
        mGuaranteeTip = (TextView) findViewById(R.id.hotel_order_guarantee_tip);
        mNameEdit = (EditText) findViewById(R.id.hotel_order_name);
        mPhoneEdit = (EditText) findViewById(R.id.hotel_order_phone);
        mRoomCountText.setOnClickListener(this);
        mArriveTimeText.setOnClickListener(this);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.hotel_order_contact).setOnClickListener(this);
        findViewById(R.id.hotel_order_submit).setOnClickListener(this);
        refreshOrderInfo();
    }

    /**
     * The price of the whole stay for one room: the sum of the nightly prices "a|b|...".
     */
    static int getStayPrice(String daysAmountPrice) {
        int price = 0;
        if (!TextUtils.isEmpty(daysAmountPrice)) {
            for (String night : daysAmountPrice.split("\\|")) {
                // Each night is rounded before it is added, so "298.5|318" gives 299 + 318 = 617;
                // an empty or null string gives 0.
                price += (int) Math.round(Double.parseDouble(night.trim()));
            }
        }
        return price;
    }

    /**
     * Whether the order needs a guarantee card for the arrival chosen. Arrival values are
     * "1900-01-01 HH:mm", or "1900-01-02 HH:mm" for the early morning after.
     */
    boolean needsGuarantee() {
        if (mDanbaoType == 0) {
            return false;
        }
        // substring(11, 13) takes the hour from the fixed "yyyy-MM-dd HH:mm" layout, so each value
        // must have that layout.
        String arrive = mArriveTimeValues[mArriveTimeIndex];
        int hour = Integer.parseInt(arrive.substring(11, 13));
        if (arrive.startsWith("1900-01-02")) {
            // Hours after midnight move past 24 so they compare later than the evening:
            // "1900-01-02 01:00" gives 25.
            hour += 24;
        }
        // With OverTime 18, "1900-01-01 18:00" gives 18 > 18 = false (arriving at the cut-off
        // needs no card), while 19:00 or 25 gives true.
        return mOverTime < 0 || hour > mOverTime;
    }

    /**
     * Shows the guarantee tip when the rooms or the arrival chosen need one.
     */
    void refreshOrderInfo() {
        mGuaranteeTip.setVisibility(needsGuarantee() ? View.VISIBLE : View.GONE);
    }

    private void showPopup(int selectType, String[] items) {
        // Stored before the popup opens because one shared item listener serves both lists and
        // reads this value to tell rooms from arrival times.
        mSelectType = selectType;
        View content = LayoutInflater.from(this).inflate(R.layout.yp_hotel_order_popup, null);
        ListView list = (ListView) content.findViewById(R.id.hotel_popup_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new HotelOrderItemClickListener(this));
        // A full-screen, focusable popup; the click listener on its content dismisses it when the
        // area around the list is tapped.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        content.setOnClickListener(new PopupDismissClickListener(this, mPopupWindow));
        mPopupWindow.showAtLocation(content, Gravity.NO_GRAVITY, 0, 0);
    }

    private void submit() {
        // Both values are trimmed and kept in fields.
        mContactName = mNameEdit.getText().toString().trim();
        mContactMobile = mPhoneEdit.getText().toString().trim();
        // The checks run in order and the first failure shows a toast and stops, so the guarantee
        // step is reached only with a name and a valid mobile.
        if (TextUtils.isEmpty(mContactName)) {
            ToastUtil.showToast(this, R.string.hotel_order_name_empty);
        } else if (!ActionDispatcher.isPhoneNumber(mContactMobile)) {
            ToastUtil.showToast(this, R.string.hotel_order_mobile_wrong);
        } else if (needsGuarantee() && !mGuaranteed) {
            Intent intent = new Intent(this, YellowPageHotelPayActivity.class);
            // Request code 2 is the one onActivityResult treats as "card given".
            startActivityForResult(intent, 2);
        } else {
            new SubmitHotelOrderTask(this).execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_arrow:
            finish();
            break;
        case R.id.hotel_order_rooms:
            // The popup shows labels built from the same string as the room count field, one per
            // entry of mRoomCounts, so a list position equals a room index.
            String[] rooms = new String[mRoomCounts.length];
            for (int i = 0; i < rooms.length; i++) {
                rooms[i] = getString(R.string.hotel_order_room_count, Integer.valueOf(mRoomCounts[i]));
            }
            showPopup(1, rooms);
            break;
        case R.id.hotel_order_arrive:
            showPopup(2, mArriveTimeItems);
            break;
        case R.id.hotel_order_contact:
            // Request code 1 routes the picked phone row to the contact branch of
            // onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI), 1);
            break;
        case R.id.hotel_order_submit:
            submit();
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or card form changes nothing; mGuaranteed stays false, so the next
        // submit opens the card form again.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1 && data != null && data.getData() != null) {
            // The projection order fixes the column indexes read below: 0 is the number, 1 the
            // display name.
            Cursor cursor = getContentResolver().query(data.getData(),
                    new String[] {Phone.NUMBER, Phone.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // The values are handed to mHandler as a message rather than written to the
                    // fields here.
                    Message msg = mHandler.obtainMessage(8195);
                    msg.getData().putString("PhoneNum", cursor.getString(0));
                    msg.getData().putString("ContactName", cursor.getString(1));
                    msg.sendToTarget();
                }
                cursor.close();
            }
        } else if (requestCode == 2) {
            // The card form returned RESULT_OK, so the order is sent right away, without running
            // submit's checks again.
            mGuaranteed = true;
            new SubmitHotelOrderTask(this).execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending messages so none is handled after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
