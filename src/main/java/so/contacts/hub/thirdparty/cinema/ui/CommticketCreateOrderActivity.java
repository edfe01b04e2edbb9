/*
 * Runs the order form for a cinema ticket passed in through the intent. The user picks a quantity
 * from 1 to 99, enters a mobile number and may choose a voucher, and the screen keeps the order
 * amount and the discounted pay amount in step. Quantity edits go through the text watcher into
 * the order and then into recalculatePayAmount, which feeds the payment group's price display.
 * Submit first creates the order on the server when it has no order number; an order that arrives
 * with a number has its inputs locked and goes straight to startPayment, which hands a
 * GetOrderParam to the payment group. Payment results come back through onPaymentFeedback, which
 * may reload vouchers or close the screen.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.account.AccountCallback;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.QqInputWatcher;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.Product;
import so.contacts.hub.http.OrderEntity;
import so.contacts.hub.net.NormalOrderRequestData;
import so.contacts.hub.parser.ApiResponse;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.payment.GetOrderParam;
import so.contacts.hub.payment.PaymentCallback;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.channel.PaymentChannel;
import so.contacts.hub.remind.utils.RemindSettings;
import so.contacts.hub.thirdparty.cinema.core.CinemaRequestParams;
import so.contacts.hub.thirdparty.cinema.core.CommticketPayOrder;
import so.contacts.hub.thirdparty.cinema.resp.CommticketOrderResp;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCinemaStore;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.PhoneNumberValidator;
import so.contacts.hub.widget.CommGroupView;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.yellow.data.Voucher;
import so.contacts.hub.yellow.data.Voucher.MoneyComparator;
import so.contacts.hub.yellow.data.Voucher.VoucherScope;

public class CommticketCreateOrderActivity extends BaseActivity implements View.OnClickListener, AccountCallback, PaymentCallback {

    private TextView voucherText = null;
    private CommGroupView voucherGroup;
    /**
     * Set while an order-create request is in flight so repeated submit taps are ignored; cleared
     * by handleOrderFailure and onPaymentFeedback.
     */
    private boolean submitting;
     /**
      * Voucher applied to the pay amount, or null for none; recalculatePayAmount and startPayment
      * both read it.
      */
     Voucher selectedVoucher;
     /**
      * Movie-scope vouchers; loadVouchers clears and refills this same list, so the dialog and
      * applyVouchers see the latest load.
      */
     List<Voucher> vouchers = null;
    QqInputWatcher phoneHelper;
    /**
     * Set by cancelAndExit; once true, startPayment shows the cancel dialog instead of starting a
     * payment.
     */
    private boolean closing = false;
    CommticketPayOrder order;
    CommonDialog dialog;
    /**
     * Checked row in the voucher dialog, where row 0 is the no-voucher entry and vouchers.get(i)
     * sits at row i + 1.
     */
    int selectedVoucherIndex;

    // View modules
    EditText mobileEdit;
    EditText quantityEdit;
    private View plusButton;
    private View minusButton;
    TextView amountText;
    private PaymentViewGroup paymentGroup;

    private TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            String quantityStr = quantityEdit.getText().toString();
            // An empty field is left alone so the user can clear it while typing; the order keeps
            // its previous quantity until a number is entered.
            if (TextUtils.isEmpty(quantityStr)) {
                return;
            }
            int quantity = AmountCalculator.parseIntAmount(quantityStr);
            // Clamps to 1..99, the same range that the plus and minus buttons and
            // updateQuantityButtons keep.
            if( quantity < 1 ) {
                quantity = 1;
            }else if( quantity > 99 ){
                quantity = 99;
            }
            // update UI
            if (!quantityEdit.getText().toString().equals("" + quantity)) {
                quantityEdit.setText("" + quantity);
            }
            // update order
            int payAmount = quantity * order.getFinalPrice();
            amountText.setText(getString(R.string.comm_movie_order_detail_amount_tuan,
                    CinemaUtils.formatPrice(payAmount)));
            order.setQuantity(quantity);
            order.setAmount(payAmount);
            updateQuantityButtons(quantity);
            order.setExpandInfo();
            recalculatePayAmount();
        }
    };

    /**
     * Disables plus at 99 or more and minus at 1 or less, so the buttons cannot push the quantity
     * out of range.
     */
    void updateQuantityButtons( int quantity ){
        if( quantity >= 99 ){
            plusButton.setEnabled(false);
        }else{
            plusButton.setEnabled(true);
        }

        if( quantity <= 1 ){
            minusButton.setEnabled(false);
        }else{
            minusButton.setEnabled(true);
        }
    }

    /**
     * Current create-order request; submitOrder cancels an earlier one before starting another,
     * and onDestroy cancels it.
     */
    private ParserTask orderTask;

    /**
     * Created with the activity on the main thread, so runnables posted from the background work
     * in loadVouchers run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Sets the price text for every payment channel. A voucher counts as applied only when the pay
     * amount is below the full price, and in that case both prices are shown.
     */
    private void showPriceDetails(int price, int payAmount) {
        if (price > payAmount) { // has vouchers
            for (int type : PaymentChannel.CHANNEL_TYPES) {
                paymentGroup.setPayPriceWithDiscount(type, getString(R.string.comm_movie_order_detail_price, CinemaUtils.formatPrice(price)),
                        getString(R.string.comm_movie_order_detail_price, CinemaUtils.formatPrice(payAmount)));
            }
        } else { // no vouchers
            for (int type : PaymentChannel.CHANNEL_TYPES) {
                paymentGroup.setPayPrice(type, String.format(getString(R.string.comm_movie_order_detail_price), CinemaUtils.formatPrice(price)));
            }
        }
    }

    /**
     * Puts the voucher's money into the selected-voucher string, or shows the no-voucher text when
     * null.
     */
    void showVoucher(Voucher voucher) {
        if (voucher == null) {
            voucherText.setText(R.string.no_voucher);
        } else {
            float money = voucher.money;
            voucherText.setText(getString(R.string.selected_voucher, "" + money));
        }
    }

    /**
     * Ends a failed attempt by clearing submitting, so submit works again, and closing the loading
     * dialog; the network toast is optional.
     */
    void handleOrderFailure(boolean showToast) {
        submitting = false;
        dismissLoadingDialog();
        if (showToast) {
            Toast.makeText(this, getString(R.string.net_disconnect_tips), Toast.LENGTH_LONG).show();
        }
    }

    private boolean isValidMobile(String mobile) {
        boolean isOK = true;
        // Rejects empty numbers and numbers shorter than 11 characters before asking
        // PhoneNumberValidator, and shows the invalid-number toast on any rejection.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11 || !PhoneNumberValidator.getInstance().isValid(mobile)) {
            isOK = false;
            Toast.makeText(this, getString(R.string.mobile_invalid_tips), Toast.LENGTH_LONG).show();
        }
        return isOK;
    }

    private void initViews() {
        // The order arrives serialized under comm_ticket_order, the key
        // CommticketOrderDetailsActivity writes. A positive mark price replaces the amount, which
        // restores the amount that the details screen saves into mark price.
        order = (CommticketPayOrder) getIntent().getSerializableExtra("comm_ticket_order");
        int mark_price = order.getMark_price();
        if( mark_price > 0 ){
            order.setAmount(mark_price);
        }
        TextView testTicketNameTv = (TextView) findViewById(R.id.test_ticket_name);
        TextView testCinemaNameTv = (TextView) findViewById(R.id.test_cinema_name);
        TextView testDescTv = (TextView) findViewById(R.id.descr);
        TextView testEndTimeTv = (TextView) findViewById(R.id.test_end_time);

        mobileEdit = (EditText) findViewById(R.id.entry_mobile);
        quantityEdit = (EditText) findViewById(R.id.quantity_text);
        plusButton = findViewById(R.id.quantity_plus);
        minusButton = findViewById(R.id.quantity_minus);
        amountText = (TextView) findViewById(R.id.amount);
        paymentGroup = (PaymentViewGroup) findViewById(R.id.paymentGroupView);
        voucherGroup = (CommGroupView) findViewById(R.id.voucherGroup);
        voucherText = (TextView) findViewById(R.id.voucherDescr);

        final View btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        setTitle(R.string.comm_order_details);

        testTicketNameTv.setText(order.getTicket_name());
        testCinemaNameTv.setText(getString(R.string.comm_test_order_detail_cinema, order.getCinema_name()));

        testDescTv.setText(order.getRemark());

        // Formats only the date part of the order's end time.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String endTime = sdf.format(new Date(order.getEnd_time()));
        testEndTimeTv.setText(getString(R.string.comm_test_order_detail_date, endTime));

        findViewById(R.id.btnSubmit).setOnClickListener(this);
        // Resets the shared pay-success flag so that onPaymentFeedback does not act on an earlier
        // payment.
        ContactsApp.paySucceeded = false;
        paymentGroup.setPaymentCallback(this);
        // Payment mode is 2 when RemindSettings.isTabRemind() is true, otherwise 1.
        paymentGroup.setPaymentMode(RemindSettings.isTabRemind() ? 2 : 1);
        voucherText.setOnClickListener(this);

        // Order has been created, render with order info.
        if (hasOrderNo()) {
            // An existing order is shown and locked without attaching the quantity watcher or the
            // plus and minus listeners, so its quantity and amount stay as stored.
            quantityEdit.setText(order.getQuantity() + "");
            mobileEdit.setText(order.getMobile());
            amountText.setText(getString(R.string.comm_movie_order_detail_amount_tuan, CinemaUtils.formatPrice(order.getAmount())));
            lockInputs();
        } else {
            // For a new order the watcher is attached before the default quantity of 2 is written,
            // so that write runs the watcher and fills in the amount and the price display.
            quantityEdit.addTextChangedListener(quantityWatcher);
            plusButton.setOnClickListener(this);
            minusButton.setOnClickListener(this);

            // Default quantity.
            quantityEdit.setText("2");

            // Pre-fills the mobile field with the saved user account and moves the cursor to its
            // end.
            String account = UserHabitManager.getInstance().getUserAccount(this);
            if (!TextUtils.isEmpty(account)) {
                mobileEdit.setText(account);
                mobileEdit.setSelection(account.length());
            }
        }

        // A first synchronous query fills the list, then loadVouchers reloads it in the background
        // and applies the result.
        vouchers = Config.getDatabaseHelper().getVoucherDao().queryVouchersByScope(VoucherScope.Movie, 0, 0, 1);
        loadVouchers();

        // QqInputWatcher attaches to the mobile field; tapping the field shows it, and its popup
        // picks come back through onPopupListViewItemClick.
        phoneHelper = new QqInputWatcher(this, mobileEdit, 2);
        phoneHelper.setListener(this);
        phoneHelper.setInputType(106);
        mobileEdit.setOnClickListener(this);
    }

    private boolean hasOrderNo() {
        return !TextUtils.isEmpty(order.getOrder_no());
    }

    private void submitOrder() {
        // Without a logged-in user the login screen opens and nothing is submitted, so the user
        // must tap submit again after logging in.
        if (AccountManager2.getInstance().getCurrentUser() == null) {
            startActivity(new Intent(this, LoginByCaptureActivity.class));
        } else {
            if (submitting) {
                return;
            }
            submitting = true;
            if (orderTask != null) {
                orderTask.cancel();
            }
            // Request params combine the order's provider id, ticket id and unit price with the
            // typed mobile, the quantity and the cpparam extra; OrderRequestCallback receives the
            // response, parsed as CommticketOrderResp.
            String cpparam = getIntent().getStringExtra("cpparam");
            Map<String, String> params = CinemaRequestParams.build(order.getCp_id(), order.getTicket_id(),
                    getMobile(), order.getPrice(), getQuantity(), cpparam);
            orderTask = new OrderRequestCallback(this, "https://biz.ticketapp.example/movie/cinema/ticket/create_order", params, CommticketOrderResp.class, this, null);
            orderTask.execute();
        }
    }

    /**
     * Parses the quantity field with AmountCalculator.parseIntAmount; isQuantityValid treats
     * anything below 1 as invalid.
     */
    final int getQuantity() {
        return AmountCalculator.parseIntAmount(quantityEdit.getText().toString());
    }

    private ParserTask<ApiResponse> payTask;

    /**
     * Ignores the call while an earlier pay-order request is still running. Otherwise it sends the
     * order amount, the cinema_commticket product id and type and the order itself through
     * CommticketCreateOrderCallback.
     */
    final void requestPayOrder() {
        if (payTask != null && payTask.isRunning()) {
            return;
        }
        NormalOrderRequestData data = new NormalOrderRequestData(null, order.getAmount(),
                Product.cinema_commticket.getProductId(), Product.cinema_commticket.getProductType(), order, CommticketPayOrder.class);
        Map<String, String> params = data.getParams();
        payTask = new CommticketCreateOrderCallback(this, "https://pay.ticketapp.example/pay/order", params, 1, ApiResponse.class,
                this, null);
        payTask.execute();
    }

    /**
     * Disables every input that could change the quantity or the mobile number.
     */
    final void lockInputs() {
        quantityEdit.setEnabled(false);
        plusButton.setEnabled(false);
        minusButton.setEnabled(false);
        mobileEdit.setEnabled(false);
    }

    private String getMobile() {
        return mobileEdit.getText().toString().trim();
    }

    /**
     * Shows the loading dialog, queries movie vouchers on Config's executor, then posts back to
     * the UI thread: applyVouchers on success, or handleOrderFailure without a toast on any
     * exception.
     */
    private void loadVouchers() {
        showLoadingDialog(true);
        Config.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<Voucher> list = Config.getDatabaseHelper().getVoucherDao().queryVouchersByScope(VoucherScope.Movie, 0, 0, 1);
                    vouchers.clear();
                    if (list != null) {
                        vouchers.addAll(list);
                    }
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            applyVouchers();
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            handleOrderFailure(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * With no vouchers the group is hidden and no voucher is applied. Otherwise the list is sorted
     * with MoneyComparator and the first voucher is the default; a non-zero Config.voucherId picks
     * the matching voucher instead and sets the dialog row to its position plus one. Either way
     * the pay amount is recalculated.
     */
    final void applyVouchers() {
        if (vouchers == null || vouchers.isEmpty()) {
            selectedVoucher = null;
            voucherGroup.setVisibility(View.GONE);
            selectedVoucherIndex = 0;

        } else {
            Collections.sort(vouchers, new MoneyComparator()); // Sort vouchers by money
            selectedVoucher = vouchers.get(0);
            if (Config.voucherId != 0) { // Set selected voucher
                for (int i = 0; i < vouchers.size(); i++) {
                    if (Config.voucherId == vouchers.get(i).id) {
                        selectedVoucher = vouchers.get(i);
                        selectedVoucherIndex = i + 1;
                        break;
                    }
                }
            } else {
                selectedVoucherIndex = 1;
            }
            showVoucher(selectedVoucher);
            voucherGroup.setVisibility(View.VISIBLE);
        }
        recalculatePayAmount();
    }

    /**
     * Lists a no-voucher row followed by one row per voucher, checks the current row and caps the
     * list height at 6 rows. A tap maps row 0 to no voucher and row n to vouchers.get(n - 1), then
     * recalculates the pay amount.
     */
    private void showVoucherDialog() {

        if (vouchers == null || vouchers.isEmpty()) {
            return;
        }
        ArrayList<String> items = new ArrayList<String>();
        final CommonDialog dialog = CommonDialogFactory.getListCommonDialog(this);
        items.add(getString(R.string.no_voucher));
        for (Voucher voucher : vouchers) {
            items.add(getString(R.string.voucher_item_fmt, new StringBuilder().append(voucher.money).toString()));
        }
        dialog.setTitle(R.string.select_voucher);
        dialog.setSingleChoiceListViewDatas(items);
        dialog.getListView().setItemChecked(selectedVoucherIndex, true);
        CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(), 6);
        dialog.setListViewItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedVoucherIndex = position;
                if (position == 0) {
                    selectedVoucher = null;
                } else {
                    selectedVoucher = vouchers.get(position - 1);
                }
                showVoucher(selectedVoucher);
                dialog.dismiss();
                recalculatePayAmount();
            }
        });
        dialog.show();
    }

    private int payAmount;

    /**
     * The pay amount starts as the order amount. With a voucher, the voucher's money is multiplied
     * by 100 and truncated (5.0 becomes 500) before AmountCalculator.calculatePayAmount combines
     * it with the amount. The result is kept in payAmount for startPayment.
     */
    final void recalculatePayAmount() {
        int amount = order.getAmount();
        payAmount = amount;
        if (selectedVoucher != null) {
            int money = (int) (selectedVoucher.money * 100);
            payAmount = AmountCalculator.calculatePayAmount(amount, money);
        }
        showPriceDetails(order.getAmount(), payAmount);
    }

    /**
     * If the screen is closing, shows the cancel dialog instead. Otherwise it logs the pay event,
     * plus a per-channel event for payType 1 or 2, and gives the payment group the voucher id, the
     * voucher-adjusted payAmount, the order number and the order with its provider name and
     * number.
     */
    private void startPayment() {

        dismissLoadingDialog();
        if (!closing) {
            if (paymentGroup.getCurrentSelectPay().payType == 1) {
                AnalyticsUtil.onEvent(this, "cnt_movie_pay_ali");
            } else if (paymentGroup.getCurrentSelectPay().payType == 2) {
                AnalyticsUtil.onEvent(this, "cnt_movie_pay_weixin");
            }
            AnalyticsUtil.onEvent(this, "cnt_movie_pay");

            // Prepare payment data
            GetOrderParam payParam = new GetOrderParam();
            if (selectedVoucher != null) {
                payParam.setVoucherId(selectedVoucher.id);
            }
            payParam.setAmount(payAmount);
            payParam.setOrderNo(order.getOrder_no());
            payParam.setProductType(Product.cinema_commticket.getProductType());
            payParam.setProductId(Product.cinema_commticket.getProductId());
            payParam.setOrderEntity(OrderEntity.create(order, CommticketPayOrder.class));
            payParam.putOrderExtra("cp_name", order.getCp_name());
            payParam.putOrderExtra("cp_number", order.getCp_number());
            String productName = getString(R.string.comm_movie_order_detail_name, order.getTicket_name(), order.getQuantity());
            payParam.putPayExtra("movie_name", productName);
            paymentGroup.startPayment(payParam);
        } else {
            showCancelDialog();
        }
    }

    /**
     * Clears the last selected cinema id with -1, marks the screen as closing and finishes.
     */
    private void cancelAndExit() {
        SelectedCinemaStore.setLastCinemaId(-1L);
        closing = true;
        finish();
    }

    /**
     * Pending results are left without any action.
     */
    private void onPaymentPending() {
    }

    private void showCancelDialog() {
        dialog = CommonDialogFactory.getOkCommonDialog(this);
        dialog.setTitle(R.string.dialog_tips_title);
        dialog.setMessage(R.string.movie_order_cancel_alltip);
        dialog.setOkButtonClickListener(new DismissDialogClickListener(this));
        dialog.show();
    }

    /**
     * Shows the count-error toast when the parsed quantity is below 1.
     */
    private boolean isQuantityValid() {
        int quantity = getQuantity();
        if (quantity < 1) {
            Toast.makeText(this, getString(R.string.comm_movie_order_count_error), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Saves the typed mobile through UserHabitManager before starting the payment.
     */
    public void onPaymentConfirmed() {
        UserHabitManager.getInstance().saveNameHabit(getMobile(), false);
        startPayment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;

        // Both the mobile and the quantity must pass. An order without an order number is created
        // first, and one that already has a number goes straight to payment.
        case R.id.btnSubmit:
            if (isValidMobile(getMobile()) && isQuantityValid()) {
                if (!hasOrderNo()) {
                    submitOrder();
                } else {
                    onPaymentConfirmed();
                }
            }
            break;

        case R.id.voucherDescr:
            showVoucherDialog();
            AnalyticsUtil.onEvent(this, "cnt_movie_pay_coupon");
            break;

        // Minus and plus write a new value only inside 1..99; when the quantity watcher is
        // attached, the write runs it.
        case R.id.quantity_minus: {
            int quantity = getQuantity();
            if (quantity > 1) {
                quantity--;
                quantityEdit.setText(quantity + "");
            }
            break;
        }

        case R.id.quantity_plus: {
            int quantity = getQuantity();
            if (quantity < 99) {
                quantity++;
                quantityEdit.setText(quantity + "");
            }
            break;
        }

        case R.id.entry_mobile:
            phoneHelper.show();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.comm_ticket_create_order);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Cancels both network tasks and drops pending handler posts, so no voucher callback runs
        // after the views are gone.
        cancelParserTask(orderTask);
        cancelParserTask(payTask);
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears submitting first. When extra reports isOrderSuccess as true and has coupon_ids,
     * vouchers are reloaded. For code 2 the screen exits only if ContactsApp.paySucceeded is set;
     * for any other code, status 4 exits and status 2 is left pending.
     */
    @Override
    public void onPaymentFeedback(int code, Throwable e, int status, Map<String, String> extra) {
        submitting = false;
        DebugLog.logInfo("paydebug", "onPaymentFeedback:" + code + " & resultCode:" + status);

        if (extra != null && "true".equalsIgnoreCase(extra.get("isOrderSuccess"))
                && extra.get("coupon_ids") != null) {
            loadVouchers();
        }

        if (code == 2) {
            if (ContactsApp.paySucceeded) {
                cancelAndExit();
            } else {
                onPaymentPending();
            }
        } else {
            switch (status) {
            case 2:
                onPaymentPending();
                break;

            case 4:
                cancelAndExit();
                break;

            default:
                break;
            }
        }
    }

    /**
     * Fills the mobile field with the account picked from the QqInputWatcher popup, puts the
     * cursor at the end and closes the popup.
     */
    @Override
    public void onPopupListViewItemClick(String account) {
        mobileEdit.setText(account);
        mobileEdit.setSelection(account.length());
        phoneHelper.dismissPopup();
    }
}
