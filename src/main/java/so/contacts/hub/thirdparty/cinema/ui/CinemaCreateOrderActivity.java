/*
 * Runs the cinema ticket checkout screen: it shows the chosen showing, takes a contact phone, lets
 * the user pick a voucher and starts payment. The flow on the pay button is phone check, then
 * creating the order on the server if there is no order number yet, then pay(), which hands a
 * GetOrderParam with the voucher-reduced amount to PaymentViewGroup. Shared state ties the steps
 * together: movieOrder, selectedVoucher/voucherIndex, payAmount, and the submitting and
 * orderClosed flags. onPaymentFeedback ends the flow: it reloads vouchers after a paid order that
 * used coupons and finishes the screen on success.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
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
import so.contacts.hub.smartscene.near.NearSearchUtil;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCinemaStore;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;
import so.contacts.hub.thirdparty.cinema.core.CinemaRequestParams;
import so.contacts.hub.thirdparty.cinema.core.DetailMovieOrder;
import so.contacts.hub.thirdparty.cinema.resp.CreateOrderResp;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.PhoneNumberValidator;
import so.contacts.hub.widget.CommGroupView;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.yellow.data.Voucher;

/**
 * 
 * 功能：创建电影票订单 -------------
 */
public class CinemaCreateOrderActivity extends BaseActivity implements
        View.OnClickListener, PaymentCallback
{

    private com.imageloader.ImageLoader imageLoader = null;

    private ImageView posterView;

    private TextView movieNameView;

    private TextView cinemaNameView;

    private TextView playTimeView;

    private TextView seatView;

    private TextView amountView;

    private TextView voucherView = null;

    DetailMovieOrder movieOrder;

    CommonDialog dialog;

    private String photoUrl;

    private PaymentViewGroup paymentView;

    /**
     * Blocks a second create-order request while one is in flight; cleared by onCreateOrderFailed
     * and onPaymentFeedback.
     */
    private boolean submitting = false;

    /**
     * Set once payment succeeds; after that pay() shows the exit dialog instead of paying again.
     */
    private boolean orderClosed = false;

    /**
     * Amount to charge after the selected voucher, in the same units as movieOrder.getAmount();
     * recomputed by updateAmount().
     */
    private int payAmount;

    private String cinemaAddress;

    private ParserTask<ApiResponse> payTask;

    private QqInputWatcher phoneInputHelper;

    EditText phoneEdit;

    private CommGroupView voucherGroup;

    List<Voucher> vouchers = null;

    Voucher selectedVoucher;

    /**
     * Position in the voucher dialog list, where 0 is the "no voucher" entry and voucher i sits at
     * i + 1.
     */
    int voucherIndex;

    private ParserTask orderTask;

    float unitPrice;

    private String seatInfo;

    Handler handler = new CinemaCreateOrderHandler(this);

    private void initViews()
    {
        findViewById(R.id.backBtn).setOnClickListener(this);
        setTitle(R.string.cinema_fill_order_title);

        posterView = (ImageView) findViewById(R.id.aplus_poster);

        movieNameView = (TextView) findViewById(R.id.movie_name);
        cinemaNameView = (TextView) findViewById(R.id.cinema_name);
        playTimeView = (TextView) findViewById(R.id.play_time);
        seatView = (TextView) findViewById(R.id.gaijia_text);
        amountView = (TextView) findViewById(R.id.price);

        phoneEdit = (EditText) findViewById(R.id.phone_number_e);
        phoneEdit.setHint(R.string.cinema_linkman_hint);
        phoneEdit.setOnClickListener(this);

        findViewById(R.id.pay_now).setOnClickListener(this);
        phoneInputHelper = new QqInputWatcher(this, phoneEdit, 2);
        phoneInputHelper.setGravity(80);
    }

    /**
     * Every payment channel gets the same price text; with a discount the original price is shown
     * struck through next to the reduced one.
     */
    private void showPriceDetail(int originPrice, int vouchedPrice)
    {

        if (originPrice > vouchedPrice)
        {// 有优惠时显示划线价
            for (int i = 0, max = PaymentChannel.CHANNEL_TYPES.length; i < max; i++)
            {
                paymentView.setPayPriceWithDiscount(PaymentChannel.CHANNEL_TYPES[i], getString(R.string.cinema_amount_format,
                        CinemaUtils.formatPrice(originPrice)),
                        getString(R.string.cinema_amount_format, CinemaUtils.formatPrice(vouchedPrice)));
            }
        } else
        {
            for (int i = 0, max = PaymentChannel.CHANNEL_TYPES.length; i < max; i++)
            {
                paymentView.setPayPrice(PaymentChannel.CHANNEL_TYPES[i], String.format(getString(R.string.cinema_amount_format),
                        CinemaUtils.formatPrice(originPrice)));
            }
        }
    }

    /**
     * A pay-order request already running makes this a no-op, so repeated callbacks cannot post
     * the order twice.
     */
    void requestCreateOrder(CreateOrderResp resp)
    {
        if (payTask != null && payTask.isRunning())
        {
            return;
        }
        // movieOrder must carry the server's order data (trade number, amount, seat and so on)
        // before it is serialized into the pay-order parameters below.
        fillOrder(resp, movieOrder);

        Map<String, String> params = new NormalOrderRequestData(null, movieOrder.getAmount(),
                Product.cinema.getProductId(), Product.cinema.getProductType(), movieOrder,
                DetailMovieOrder.class).getParams();
        payTask = new OrderNoCallback(this, "http://pay.app.example/pay/order", params, 1, ApiResponse.class, this,
                null);
        payTask.execute();
    }

    private void fillOrder(CreateOrderResp resp, DetailMovieOrder movieOrder)
    {
        movieOrder.setMovie_id(resp.getOrder().getMovieId());
        movieOrder.setCinema_id(resp.getOrder().getCinemaId());
        movieOrder.setMovie_name(resp.getOrder().getMovieName());
        movieOrder.setCinema_name(resp.getOrder().getCinemaName());
        movieOrder.setTrade_no(resp.getOrder().getTradeNo());
        movieOrder.setMobile(resp.getOrder().getMobile());
        movieOrder.setValid_time(resp.getOrder().getValidTime());
        movieOrder.setAmount(resp.getOrder().getAmount());
        movieOrder.setQuantity(resp.getOrder().getQuantity());
        movieOrder.setAdd_time(resp.getOrder().getAddTime());
        movieOrder.setRoom_name(resp.getOrder().getRoomName());
        movieOrder.setPlay_time(resp.getOrder().getPlayTime());
        movieOrder.setSeat(resp.getOrder().getSeat());
        movieOrder.setCp_id(resp.getOrder().getCpId());
        movieOrder.setCp_name(resp.getOrder().getCpName());
        movieOrder.setCp_number(resp.getOrder().getCpNumber());
    }

    /**
     * Shows the voucher description, with its consume remark appended when present, or the "none"
     * text for null.
     */
    void showVoucher(Voucher voucher)
    {
        if (voucher == null)
        {
            voucherView.setText(R.string.voucher_select_none);
        } else
        {
            if (TextUtils.isEmpty(voucher.consume_remark))
            {
                voucherView.setText(voucher.description);
            } else
            {
                voucherView.setText(voucher.description + voucher.consume_remark);
            }
        }
    }

    /**
     * Resets submitting so the pay button can send a new create-order request.
     */
    void onCreateOrderFailed(boolean showToast)
    {
        submitting = false;
        dismissLoadingDialog();
        if (showToast)
        {
            Toast.makeText(this, getString(R.string.cinema_create_order_failed), Toast.LENGTH_LONG).show();
        }
    }

    private boolean checkPhone(String mobile)
    {
        boolean result = true;
        // Rejects empty input, input shorter than 11 characters, and anything PhoneNumberValidator
        // refuses, and shows a hint toast.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11
                || !PhoneNumberValidator.getInstance().isValid(mobile))
        {
            Toast.makeText(this, getString(R.string.cinema_order_linkman_hint),
                    Toast.LENGTH_LONG).show();
            result = false;
        }

        return result;
    }

    private void initData()
    {

        // Prefills the phone field with the saved account and puts the cursor at its end.
        String phone = UserHabitManager.getInstance().getUserAccount(this);
        if (!TextUtils.isEmpty(phone))
        {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
        }

        Intent intent = getIntent();
        if (intent != null)
        {
            // The order and seat string come from the caller; the seat string is sent unchanged in
            // the create-order parameters.
            movieOrder = (DetailMovieOrder) intent.getSerializableExtra("movie_order_detail");
            seatInfo = (String) intent.getSerializableExtra("movie_order_seat");

            photoUrl = intent.getStringExtra("movie_photo_url");
            movieOrder.setMovie_photo_url(photoUrl);
            cinemaAddress = intent.getStringExtra("cinema_address");
            // 拼装数据
            String timeStr = DateUtil.format(DateUtil.parse(movieOrder.getPlay_time(),
                    "yyyy-MM-dd HH:mm:ss"), "MM月dd日 HH:mm");
            String seatStr = CinemaUtils.trimSegments(movieOrder.getSeat());
            // Several seats are shortened to the first one plus a count, e.g. "A,B,C" becomes "A"
            // followed by the formatted text for 3 seats; a single seat is shown as is.
            if (!TextUtils.isEmpty(seatStr) && seatStr.contains(",")
                    && seatStr.split(",").length > 1)
            {
                String firstSeat = seatStr.split(",")[0];
                int seatCount = seatStr.split(",").length == 0 ? 1 : seatStr.split(",").length;
                seatStr = firstSeat
                        + String.format(getResources().getString(R.string.cinema_string_one_of_number_seats), seatCount);
            }
            imageLoader = new com.imageloader.builder.ImageLoaderBuilder(this).build();
            imageLoader.displayImage(photoUrl, posterView);
            movieNameView.setText(movieOrder.getMovie_name());
            amountView.setText(getString(R.string.cinema_amount,
                    CinemaUtils.formatPrice(movieOrder.getAmount())));
            cinemaNameView.setText(getString(R.string.cinema_name,
                    movieOrder.getCinema_name()));
            seatView.setText(getString(R.string.cinema_seat, seatStr));
            playTimeView.setText(getString(R.string.cinema_play_time, timeStr));
        }
    }

    private boolean hasOrderNo()
    {
        // A non-empty order number means the server already created this order, so the pay button
        // skips creation and pays it directly.
        return !TextUtils.isEmpty(movieOrder.getOrder_no());
    }

    private void createOrder()
    {
        // Without a logged-in user the login screen opens and nothing is submitted; the user must
        // press pay again afterwards.
        if (AccountManager2.getInstance().getCurrentUser() == null)
        {
            Intent loginIntent = new Intent(this, LoginByCaptureActivity.class);
            startActivity(loginIntent);
        } else
        {
            if (submitting)
                return;
            submitting = true;
            // Cancels any earlier create-order task before replacing it.
            if (orderTask != null)
                orderTask.cancel();

            // Missing cpid and cpparam extras fall back to 0 and null.
            long cpid = getIntent().getLongExtra("cpid", 0L);
            String cpParam = getIntent().getStringExtra("cpparam");
            Map<String, String> params;
            {
                params = CinemaRequestParams.buildCreateOrderParams(cpid, movieOrder.getMp_id(),
                        phoneEdit.getText().toString().trim(), seatInfo, cpParam);
            }

            orderTask = new OrderCreateCallback(this, "http://biz.app.example/movie/create_order", params,
                    CreateOrderResp.class, this, null);

            orderTask.execute();
        }
    }

    private void initPayment()
    {
        // Clears the global success flag so a value left by an earlier payment is not read in
        // onPaymentFeedback for payType 2.
        ContactsApp.paySucceeded = false;
        paymentView = (PaymentViewGroup) findViewById(R.id.cinema_payment_layout);
        paymentView.setPaymentCallback(this);
        // Payment mode is 2 when the remind tab is active, otherwise 1.
        paymentView.setPaymentMode(RemindSettings.isTabRemind() ? 2 : 1);

        voucherGroup = (CommGroupView) findViewById(R.id.cgv_vouchers);
        voucherView = (TextView) findViewById(R.id.voucher_text);
        voucherView.setOnClickListener(this);
        // Vouchers are first read from the local database for the movie scope, then loadVouchers
        // starts VoucherLoader on Config's executor.
        vouchers = Config.getDatabaseHelper().getVoucherDao().queryVouchersByScope(Voucher.VoucherScope.Movie, 0, 0, 1);

        loadVouchers();
    }

    private void loadVouchers()
    {// 加载总是显示loading状态，直到拿到所有需要的信息
        showLoadingDialog(true);
        Config.execute(new VoucherLoader(this));
    }

    /**
     * Picks the voucher to preselect and then always recomputes the price through updateAmount().
     */
    final void selectDefaultVoucher()
    {
        if (vouchers != null && !vouchers.isEmpty())
        {
            // Per-ticket price: integer amount divided by quantity, formatted by CinemaUtils and
            // parsed back to float so it can be compared with each voucher's min_consume.
            unitPrice = AmountCalculator.toFloat(CinemaUtils.formatPrice(movieOrder.getAmount()
                    / movieOrder.getQuantity()));

            Collections.sort(vouchers, new VoucherComparator(this));

            // Default is the first voucher after sorting; voucherIndex 1 is its row in the dialog
            // because row 0 is "none".
            selectedVoucher = vouchers.get(0);
            voucherIndex = 1;
            // A non-zero Config.voucherId preselects the matching voucher, but only if the ticket
            // price reaches its minimum; without a match the first voucher stays selected.
            if (Config.voucherId != 0)
            {
                for (int i = 0; i < vouchers.size(); i++)
                {
                    if (Config.voucherId == vouchers.get(i).id
                            && vouchers.get(i).min_consume <= unitPrice)
                    {
                        selectedVoucher = vouchers.get(i);
                        voucherIndex = i + 1;
                        break;
                    }
                }
            } else
            {
                voucherIndex = 1;
            }
            // The selected voucher is dropped when the ticket price is below its minimum
            // consumption, leaving no voucher.
            if (selectedVoucher.min_consume > unitPrice)
            {
                voucherIndex = 0;
                selectedVoucher = null;
            }

            showVoucher(selectedVoucher);
            voucherGroup.setVisibility(View.VISIBLE);
        } else
        {
            selectedVoucher = null;
            // With no vouchers the whole voucher row is hidden.
            voucherGroup.setVisibility(View.GONE);
            voucherIndex = 0;

        }
        updateAmount();
    }

    private void showVoucherDialog()
    {
        if (vouchers != null && !vouchers.isEmpty())
        {
            ArrayList<String> vouchers_new = new ArrayList<String>();
            CommonDialog listDialog = CommonDialogFactory.getListCommonDialog(this);
            // Row 0 is the "none" choice, so list positions equal voucherIndex and voucher i
            // appears at i + 1.
            vouchers_new.add(getString(R.string.voucher_select_none));
            for (Voucher voucherTemp : vouchers)
            {
                if (TextUtils.isEmpty(voucherTemp.consume_remark))
                {
                    vouchers_new.add(voucherTemp.description);
                } else
                {
                    vouchers_new.add(voucherTemp.description + voucherTemp.consume_remark);
                }
            }

            listDialog.setTitle(R.string.select_vouchers_title);
            listDialog.setSingleChoiceListViewDatas(vouchers_new);
            // Checks the row of the current selection.
            listDialog.getListView().setItemChecked(voucherIndex, true);
            CommonDialog.setListViewHeightBasedOnChildren(listDialog.getListView(), 6);
            listDialog.setListViewItemClickListener(new VoucherSelectListener(this, listDialog));
            listDialog.show();
        }
    }

    final void updateAmount()
    {
        payAmount = movieOrder.getAmount();
        if (selectedVoucher != null)
        {
            // Voucher money is multiplied by 100 to match the order amount's units, e.g. money 5.0
            // becomes 500 before AmountCalculator subtracts it.
            int value = (int) (100f * selectedVoucher.money);
            payAmount = AmountCalculator.calculatePayAmount(payAmount, value);
        }
        showPriceDetail(movieOrder.getAmount(), payAmount);
    }

    private void pay()
    {

        // Closes the loading dialog shown earlier in the flow before the payment UI starts.
        dismissLoadingDialog();
        if (!orderClosed)
        {

            // payType 1 and 2 log separate analytics events; the general pay event is logged for
            // every type.
            if (paymentView.getCurrentSelectPay().payType == 1)
            {
                AnalyticsUtil.onEvent(this, "cnt_movie_pay_ali");
            } else if (paymentView.getCurrentSelectPay().payType == 2)
            {
                AnalyticsUtil.onEvent(this, "cnt_movie_pay_weixin");
            }
            AnalyticsUtil.onEvent(this, "cnt_movie_pay");
            GetOrderParam param = new GetOrderParam();
            if (selectedVoucher != null)
            {
                param.setVoucherId(selectedVoucher.id);
            }
            // 传优惠后的金额
            param.setAmount(payAmount);
            param.setOrderNo(movieOrder.getOrder_no());
            param.setProductType(Product.cinema.getProductType());
            param.setProductId(Product.cinema.getProductId());
            // The order entity and cp extras travel with the payment so the payment side has the
            // full order details.
            param.setOrderEntity(OrderEntity.create(movieOrder, DetailMovieOrder.class));
            param.putOrderExtra("cp_name", movieOrder.getCp_name());
            param.putOrderExtra("cp_number", movieOrder.getCp_number());
            param.putPayExtra(
                    "movie_name",
                    getString(R.string.cinema_pay_movie_name, movieOrder.getMovie_name(),
                            movieOrder.getQuantity()));
            paymentView.startPayment(param);
        } else
        {
            // 支付关闭
            showExitDialog();
        }

    }

    private void finishWithSuccess()
    {
        // Resets the last selected cinema id to -1.
        SelectedCinemaStore.setLastCinemaId(-1L);

        orderClosed = true;
        if (movieOrder != null)
        {
            // After a successful purchase, a nearby search is triggered for the cinema's name,
            // address, current city and play time.
            NearSearchUtil.searchNearby(movieOrder.getCinema_name(), cinemaAddress,
            		SelectedCity.getInstance().getCityName(), movieOrder.getPlay_time(),
                    2);
        }
        finish();
    }

    private void onPayFailure()
    {

    }

    private void showExitDialog()
    {
        dialog = CommonDialogFactory.getOkCommonDialog(this);
        dialog.setTitle(R.string.cinema_payment_exit_title);
        dialog.setMessage(R.string.cinema_payment_exit_message);

        dialog.setOkButtonClickListener(new CloseDialogClickListener(this));
        dialog.show();
    }

    public void onOrderCreated(DetailMovieOrder result)
    {
        // Stores the order's mobile as the user's habit before payment starts.
        UserHabitManager.getInstance().saveMobileHabit(result.getMobile(), false);
        pay();
    }

    @Override
    public void onBackPressed()
    {

        // When an order exists, the caller receives RESULT_OK with isRefreshUI so it can refresh
        // its view.
        if (hasOrderNo())
        {
            Intent i = new Intent();
            i.putExtra("isRefreshUI", true);// 有订单情况下更新UI
            setResult(Activity.RESULT_OK, i);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backBtn:
                finish();
                break;
            case R.id.voucher_text:
                showVoucherDialog();
                AnalyticsUtil.onEvent(this, "cnt_movie_pay_coupon");
                break;
            case R.id.phone_number_e:
                phoneInputHelper.show();
                break;
            case R.id.pay_now:
                if (checkPhone(phoneEdit.getText().toString().trim()))
                {
                    // The first press creates the order; later presses reuse movieOrder and go
                    // straight to payment.
                    if (!hasOrderNo())
                        createOrder();
                    else
                    {
                        onOrderCreated(movieOrder);
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinema_fill_order);
        initViews();
        // initData must run after initViews because it writes into the views found there;
        // initPayment follows so the voucher price logic has movieOrder.
        initData();
        initPayment();
    }

    @Override
    protected void onDestroy()
    {
        // Both network tasks are cancelled so their callbacks do not reach a destroyed activity.
        cancelParserTask(orderTask);
        cancelParserTask(payTask);

        super.onDestroy();
        // Drops pending handler messages so none run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPaymentFeedback(int payType, Throwable resp, int code, Map<String, String> params)
    {
        submitting = false;

        DebugLog.logInfo(
                "dev_user",
                "onPaymentFeedback:" + payType + " & resultCode:" + code);
        // A paid order whose params list coupon_ids has used vouchers, so the voucher list is
        // reloaded.
        if (params != null && "true".equalsIgnoreCase(params.get("isOrderSuccess"))
                && params.get("coupon_ids") != null)// 支付成功，并且使用了礼券
        {
            loadVouchers();
        }

        // For payType 2 success is read from ContactsApp.paySucceeded; other types use the result
        // code, where 4 is success, 2 is failure, and any other code is ignored.
        if (payType == 2)
        {
            if (ContactsApp.paySucceeded)
                finishWithSuccess();
            else
                onPayFailure();
        } else
        {
            switch (code)
            {
                case 2:
                    onPayFailure();
                    break;
                case 4:
                    finishWithSuccess();
                    break;
                default:
                    break;
            }
        }

    }
}
