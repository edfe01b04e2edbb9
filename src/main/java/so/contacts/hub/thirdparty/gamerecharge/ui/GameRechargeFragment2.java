/*
 * Drives a QQ recharge screen: the user picks a product and an amount, a voucher may lower the
 * price, and the order goes to the payment view. Loading is a chain through the handler. loadData
 * starts LoadVouchersTask, whose message 4 loads local vouchers and catalogs; message 1 fetches
 * goods for the catalog named with "QQ"; message 2 fetches the selected goods' template. The
 * callback classes in this package read and write the fragment's package-visible fields directly,
 * so each field must be filled before the step that reads it. A price is the option value times
 * the sell price in hundredths, minus the voucher money, with a floor of 0.01.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.account.QqInputWatcher;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.citydb.VoucherDao;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.core.Config;
import so.contacts.hub.payment.GetOrderParam;
import so.contacts.hub.payment.PaymentCallback;
import so.contacts.hub.payment.PaymentCallback2;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.channel.PaymentChannel;
import so.contacts.hub.payment.ui.PaymentActionView;
import so.contacts.hub.thirdparty.gamerecharge.notify.NotifyManager;
import so.contacts.hub.thirdparty.gamerecharge.parse.Catalog;
import so.contacts.hub.thirdparty.gamerecharge.parse.CatalogListData;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp.Goods;
import so.contacts.hub.thirdparty.gamerecharge.parse.RechargeTemplate;
import so.contacts.hub.ui.BaseFragment;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.yellow.data.Voucher;
import so.contacts.hub.yellow.data.Voucher.MoneyComparator;
import so.contacts.hub.yellow.data.Voucher.VoucherScope;

public class GameRechargeFragment2 extends BaseFragment implements View.OnClickListener, TextWatcher, PaymentCallback,  LoginCallback, PaymentCallback2 {

    final String TAG = GameRechargeFragment2.class.getSimpleName();

    private View rootView;

    private EditText accountInput;
    private QqInputWatcher qqInputWatcher;
    private ImageView clearButton;
    private LinearLayout couponLayout;
    private TextView couponText;
    private RelativeLayout submitLayout;
    /**
     * Shows the payment channels with their prices. refreshPayOptions writes to it, and
     * submitOrder starts the payment through it.
     */
    private PaymentViewGroup paymentView;

    private final int STATE_LOADING = 1;
    private final int STATE_READY = 2;
    private final int STATE_FAILED = 3;
    private final int STATE_EMPTY = 4;
    TextView loadingText;
    /**
     * Advanced by each message 3; its value modulo 4 sets how many dots loadingText shows.
     */
    int dotCount = 0;
    /**
     * Catalogs from the database or from ChannelListCallback; loadGoodsList scans them for a name
     * containing "QQ".
     */
    List<Catalog> categories;
    /**
     * Goods of the QQ catalog, set by GoodsListCallback2. Their sell price and parvalue feed every
     * price calculation.
     */
    List<Goods> goodsList;
    TextView productName;
    TextView priceValue;
    /**
     * Index into goodsList and productNames. ProductItemClickListener changes it and resets
     * selectedPriceIndex to 0.
     */
    int selectedProductIndex = 0;
    /**
     * Index of the chosen amount in faceValueLabels and priceOptions.
     */
    int selectedPriceIndex = 0;
    ArrayList<String> productNames;
    /**
     * Amount labels built by RechargeInfoCallback as option value times parvalue followed by the
     * template unit; option 10 with parvalue 2 gives 20 plus the unit.
     */
    ArrayList<String> faceValueLabels;
    RechargeTemplate rechargeInfo;
    private TextView submitText;
    /**
     * 0 means no voucher and n means vouchers.get(n - 1). This matches the voucher dialog, whose
     * row 0 is the no-coupon entry.
     */
    int selectedCouponIndex = 0;
    List<Voucher> vouchers = null;
    /**
     * Money of the selected voucher, or 0. applyDiscount subtracts it, and when it is 0
     * refreshPayOptions shows one price instead of original plus discounted.
     */
    float couponAmount;
    /**
     * Base price last passed to selectCouponForAmount, compared against each voucher's
     * min_consume.
     */
    float payAmount;
    Voucher selectedVoucher = null;

    /**
     * Voucher id to preselect, filled from Config.voucherId in loadSelectedVoucher; 0 means none.
     */
    private long voucherId;

    // 1: alipay, 2: weixin
    private int payType = 1;
    /**
     * Voucher found by voucherId, or the database default for the QQ scope. refreshSelection picks
     * the amount this voucher qualifies for.
     */
    private Voucher defaultVoucher = null;

    /**
     * Carries the load chain and the dots animation: 1 loads the goods list, 2 loads the product
     * template, 3 is a dots tick and 4 means vouchers are done (see RechargeHandler).
     */
    Handler handler = new RechargeHandler(this);

    /**
     * Takes an option value, which is a count and not money, and converts it through calcBasePrice
     * and applyDiscount. It then writes the formatted amount to every channel in
     * PaymentChannel.CHANNEL_TYPES. It reads couponAmount, so selectCouponForAmount must run first
     * for a voucher to apply. Example: value 10 and sell price 95 give a base of 9.50; a coupon of
     * 2 shows 9.50 and 7.50. When the fragment is detached, getActivity() is null and nothing is
     * written.
     */
    void refreshPayOptions(double price) {
        double basePrice = calcBasePrice(price);
        double priceAfterDiscount = applyDiscount(basePrice);

        int count = PaymentChannel.CHANNEL_TYPES.length;
        for (int i = 0; i < count; ++i) {
            if (getActivity() != null) {
                if (couponAmount == 0) {
                    paymentView.setPayPrice(PaymentChannel.CHANNEL_TYPES[i], 
                            String.format(getActivity().getResources().getString(R.string.payment_pay_amount), String.format("%.2f", priceAfterDiscount)));
                } else {
                    paymentView.setPayPriceWithDiscount(PaymentChannel.CHANNEL_TYPES[i], 
                            String.format(getActivity().getResources().getString(R.string.payment_pay_amount), String.format("%.2f", basePrice)), 
                            String.format(getActivity().getResources().getString(R.string.payment_pay_amount), String.format("%.2f", priceAfterDiscount)));
                }
            }
        }
    }

    /**
     * While loading, the submit background drops to alpha 80 of 255 and stops taking clicks, so
     * onClick cannot start a second order. It is released by onPaymentFeedback or by the
     * not-logged-in branch of submitOrder.
     */
    private void setSubmitLoading(boolean loading) {
        if (loading) {
            submitLayout.getBackground().setAlpha(80);
            submitLayout.setClickable(false);
            submitText.setText(R.string.gamerecharge_submiting_order);
            loadingText.setVisibility(View.VISIBLE);
        } else {
            submitLayout.getBackground().setAlpha(255);
            submitLayout.setClickable(true);
            submitText.setText(R.string.gamerecharge_confirm_recharge);
            loadingText.setVisibility(View.GONE);
        }
    }

    /**
     * A zero value shows the no-coupon text. Otherwise it shows the selected voucher's
     * description, with consume_remark appended when present. If the value is nonzero but
     * selectedVoucher is null, the text stays as it was.
     */
    final void updateCouponRow(boolean show, float couponValue) {
        if (show) {
            if (couponValue == 0) {
                couponText.setText(R.string.payment_noCoupon);
            } else {
                if (selectedVoucher != null) {
                    if (TextUtils.isEmpty(selectedVoucher.consume_remark)) {
                        couponText.setText(selectedVoucher.description);
                    } else {
                        couponText.setText(selectedVoucher.description + selectedVoucher.consume_remark);
                    }
                }
            }
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Subtracts couponAmount and rounds half-up to two decimals; a result of zero or below becomes
     * 0.01. Example: 9.50 - 2 gives 7.50, while 9.50 - 10 gives 0.01.
     */
    private double applyDiscount(double price) {
        return price - couponAmount > 0 ? new BigDecimal(price - couponAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() : 0.01;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gamerecharge_fragment2, null);
        // Views must be bound before listeners are attached and before initPayType and
        // fillQqNumber use them.
        bindViews();
        bindListeners();
        initPayType();
        fillQqNumber();

        // Resolves the preselected voucher before loading starts, so refreshSelection can use it
        // later.
        loadSelectedVoucher();

        // loadData runs in both branches; without a network the user also gets a toast.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            loadData();
            Toast.makeText(getActivity(), R.string.gamerecharge_nonet_tips, Toast.LENGTH_SHORT).show();
        } else {
            loadData();
        }

        return rootView;
    }

    private void bindViews() {
        couponLayout = (LinearLayout) rootView.findViewById(R.id.gamerecharge_coupon_row);

        accountInput = (EditText) rootView.findViewById(R.id.qq_number_text);

        clearButton = (ImageView) rootView.findViewById(R.id.acl_clear_button);
        productName= (TextView) rootView.findViewById(R.id.gamerecharge_product_text);
        priceValue = (TextView) rootView.findViewById(R.id.gamerecharge_price_text);
        couponText = (TextView) rootView.findViewById(R.id.gamerecharge_coupon_text);
        submitText = (TextView) rootView.findViewById(R.id.gamerecharge_submit_text);
        loadingText = (TextView) rootView.findViewById(R.id.gamerecharge_loading_text);
        submitLayout = (RelativeLayout) rootView.findViewById(R.id.gamerecharge_submit_layout);
        paymentView = (PaymentViewGroup) rootView.findViewById(R.id.payment_view);
        
        qqInputWatcher = new QqInputWatcher(getContext(), accountInput, 6);
        qqInputWatcher.setInputType(102);
    }

    /**
     * Hiding happens only while the input method manager reports itself active, using the account
     * field's window token.
     */
    private void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.showSoftInput(accountInput, InputMethodManager.SHOW_IMPLICIT);
        } else {
            if (imm.isActive())
                imm.hideSoftInputFromWindow(accountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Turns an option value into money. The sell price is cast to double before dividing by 100,
     * so there is no integer division, and it is rounded half-up to two decimals before being
     * multiplied by the value. Example: sell price 95 gives 0.95, and value 10 gives 9.5; the
     * product itself is not rounded. goodsList must be loaded and selectedProductIndex must be in
     * range.
     */
    private double calcBasePrice(double mfaceValue) {
        double unitPrice = new BigDecimal((double) goodsList.get(selectedProductIndex).getSellprice() / 100).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        return mfaceValue * unitPrice;
    }

    /**
     * Every clickable view goes to onClick. The payment view calls back into this fragment both
     * when a channel is selected and when a payment finishes.
     */
    private void bindListeners() {
        rootView.findViewById(R.id.gamerecharge_product_layout).setOnClickListener(this);        
        rootView.findViewById(R.id.gamerecharge_price_layout).setOnClickListener(this);
        rootView.findViewById(R.id.gamerecharge_question_text).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
        couponText.setOnClickListener(this);
        paymentView.setOnPaymentActionSelectedListener(this);
        paymentView.setPaymentCallback(this);
        accountInput.addTextChangedListener(this);
        accountInput.setOnClickListener(this);
    }

    /**
     * Copies the host activity's payType: 1 stays 1 and any other value becomes 2, and the payment
     * view preselects that channel. The host must be a GameRechargeActivity, or the cast throws.
     */
    private void initPayType() {
        if (((GameRechargeActivity)getActivity()).payType == 1) {
            payType = 1;
        } else {
            payType = 2;
        }
        paymentView.setDefaultPayType(payType);
    }

    /**
     * Picks the voucher for a base price. The vouchers are sorted by VoucherComparator and the
     * first is taken by default. If voucherId is set, the first voucher with that id whose
     * min_consume fits payAmount replaces it. Example: payAmount 9.5 against a chosen voucher with
     * min_consume 20 leaves couponAmount 0 and the row showing the no-coupon text.
     */
    final void selectCouponForAmount(double amount) {
        payAmount = (float) amount;
        // An empty list is set to null, so later null checks cover both cases.
        if (vouchers == null || vouchers.isEmpty()) {
            DebugLog.logInfo(TAG, "initCouponData coupon is null or 0.");
            vouchers = null;
            couponAmount = 0;
            selectedVoucher = null;
            selectedCouponIndex = 0;
            updateCouponRow(false, couponAmount);
            return;
        }

        // 先使用第一个
        Collections.sort(vouchers, new VoucherComparator(this));
        selectedVoucher = vouchers.get(0);
        // Index 1 is the first voucher, because row 0 of the voucher dialog is the no-coupon
        // entry.
        selectedCouponIndex = 1;

        // A matching voucher whose min_consume is too high is passed over, and the first voucher
        // stays selected.
        if (voucherId != 0) {
            for (int i = 0; i < vouchers.size(); i++) {
                if (voucherId == vouchers.get(i).id) {
                    if (vouchers.get(i).min_consume <= payAmount) {
                        selectedVoucher = vouchers.get(i);
                        selectedCouponIndex = i + 1;
                        break;
                    }
                }
            }
        } else {
            selectedCouponIndex = 1;
        }

        couponAmount = selectedVoucher.money;

        // This also catches the default first voucher when voucherId is 0 or matched nothing.
        if (selectedVoucher.min_consume > payAmount) {
            selectedCouponIndex = 0;
            couponAmount = 0;
            selectedVoucher = null;
        }

        updateCouponRow(true, couponAmount);
    }

    /**
     * Prefills the account field with the saved QQ selection, cut to 13 characters, and puts the
     * cursor at the end.
     */
    private void fillQqNumber() {
        String qqStr = "" + UserHabitManager.getInstance().getQqSelected();

        if (TextUtils.isEmpty(qqStr) == false && qqStr.length() > 13) {
            qqStr = qqStr.substring(0, 13);
        }

        accountInput.setText(qqStr);
        accountInput.setSelection(qqStr.length());

        DebugLog.logDebug(TAG, "dev qqStr =" + qqStr);

    }

    /********************* load data ************************/
    private void loadData() {
        // Opens the loading dialog and runs LoadVouchersTask through Config.execute. The rest of
        // loading continues when its message 4 reaches the handler.
        showLoadingDialog(true);
        Config.execute(new LoadVouchersTask(this));
    }

    /**
     * Reads QQ-scope vouchers from the local database after LoadVouchersTask has stored the server
     * list. It sorts by MoneyComparator and does not check min_consume. refreshSelection may later
     * call selectCouponForAmount, which does make that check.
     */
    final void loadLocalVouchers() {
        vouchers = Config.getDatabaseHelper().getVoucherDao().queryVouchersByScope(Voucher.VoucherScope.QQ, 0, 0, 1);
        if (vouchers == null || vouchers.size() <= 0) {
            DebugLog.logInfo(TAG, "initCouponData coupon is null or 0.");
            vouchers = null;
            couponAmount = 0;
            selectedVoucher = null;
            selectedCouponIndex = 0;
            updateCouponRow(false, couponAmount);
            return;
        }

        DebugLog.logInfo(TAG, "initCouponData coupon size: " + vouchers.size());

        Collections.sort(vouchers, new MoneyComparator());
        selectedVoucher = vouchers.get(0);

        if (voucherId != 0) {
            for (int i = 0; i < vouchers.size(); i++) {
                if (voucherId == vouchers.get(i).id) {
                    selectedVoucher = vouchers.get(i);
                    selectedCouponIndex = i + 1;
                    break;
                }
            }
        } else {
            selectedCouponIndex = 1;
        }

        couponAmount = selectedVoucher.money;

        updateCouponRow(true, couponAmount);
    }
    
    private void submitOrder() {
       // Without a login it resets the submit button and opens the login screen; no order is
       // built.
       if(!AccountManager2.getInstance().isLoggedIn()) {
            setSubmitLoading(false);
            Intent intent = new Intent(getContext(), LoginByCaptureActivity.class);
            startActivity(intent);
        } else {

            AnalyticsUtil.onEvent(getActivity(), "cnt_gr_qq_gopay");
            // Analytics only tells apart channel types 1 and 2; any other type logs just the
            // generic event.
            if(paymentView.getCurrentSelectPay().payType == 1) {
                AnalyticsUtil.onEvent(getActivity(), "cnt_gr_qq_alipay");
            } else if(paymentView.getCurrentSelectPay().payType == 2){
                AnalyticsUtil.onEvent(getActivity(), "cnt_gr_qq_weixinpay");
            }
            
            // start the loading dots animation
            handler.sendEmptyMessageDelayed(3, 500);

            int nIndex = selectedPriceIndex;
            // The label was built as option value times parvalue plus the unit. Removing the unit
            // and dividing by parvalue gives back the option value: label 20 with parvalue 2 gives
            // chargeNum 10.
            String payValue = faceValueLabels.get(nIndex).replace(rechargeInfo.getUnit(), "");
            int value = AmountCalculator.parseIntAmount(payValue);
            double chargeNum = value / goodsList.get(selectedProductIndex).getParvalue();

            double basePrice = calcBasePrice(chargeNum);

            double priceAfterDiscount = applyDiscount(basePrice);

            // The order amount is in hundredths, rounded half-up, so 7.50 becomes 750.
            int priceValue = new BigDecimal(priceAfterDiscount * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

            GetOrderParam param = new GetOrderParam();
            param.setServiceType(17);
            param.setProductType(18);
            // A voucher id is attached only when a voucher is selected and its money is positive.
            if (selectedVoucher != null && selectedVoucher.money > 0) {
                param.setVoucherId(selectedVoucher.id);
            }
            param.putOrderExtra("cp_id", String.valueOf(goodsList.get(selectedProductIndex).getCpid()));
            param.putOrderExtra("product_name", productNames.get(selectedProductIndex));
            param.putOrderExtra("account", accountInput.getText().toString());
            param.putOrderExtra("charge_num", String.valueOf(chargeNum));
            param.putOrderExtra("charge_unit", rechargeInfo.getUnit());
            param.putOrderExtra("charge_type", String.valueOf(1));
            param.putOrderExtra("product_id", String.valueOf(goodsList.get(selectedProductIndex).getId()));
            param.putOrderExtra("sell_price", String.valueOf(goodsList.get(selectedProductIndex).getSellprice()));
            ((GameRechargeActivity) getActivity()).putProvider(param, "qq_charge");

            param.putPayExtra("charge_account", accountInput.getText().toString());
            param.putPayExtra("charge_type", productNames.get(selectedProductIndex));            
            param.putPayExtra("charge_pervalue", faceValueLabels.get(selectedPriceIndex));
            param.setAmount(priceValue);

            // The account is saved as a habit right after payment starts, whatever the outcome.
            paymentView.startPayment(param);

            // save
            saveAccount();
        }
    }
    
    private void saveAccount(){
        UserHabitManager.getInstance().saveQqHabit(accountInput.getText().toString(), true);
    }


    /**
     * When the database holds catalogs, it goes straight to message 1; otherwise it asks the
     * server and ChannelListCallback posts message 1. If the database returns null, categories
     * keeps its earlier value, so a list from a previous load still counts.
     */
    final void loadChannels() {
        showLoadingDialog(true);

        CatalogListData data = Config.getDatabaseHelper().getGameRechargeDao().queryCatalogs();

        if (data != null) {
            categories = data.getList();
        }

        if (categories != null && categories.size() > 0) {
            handler.sendEmptyMessage(1);
        } else {
            // 获取分类列表
            NotifyManager.getInstance().requestCatalogs(new ChannelListCallback(this));
        }
    }

    /**
     * Takes the id of the first non-null catalog whose name contains "QQ". An id of 0, whether
     * from no match or from a catalog with id 0, ends loading with the dialog dismissed.
     * categories must be non-null here.
     */
    final void loadGoodsList() {
        long catid = 0;
        for (Catalog category : categories) {
            if (category == null)
                continue;
            if (category.getCatalogname().contains("QQ")) {
                catid = category.getId();
                break;
            }
        }
        if (catid != 0) {
            NotifyManager.getInstance().requestGoodsList(catid, new GoodsListCallback2(this));
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Requests the template of the selected goods, and the result reaches RechargeInfoCallback. A
     * missing goods entry or a template id of 0 only closes the loading dialog.
     */
    final void loadProductDetail() {
        long templateid = 0;
        if (goodsList != null && goodsList.size() > selectedProductIndex) {
            templateid = goodsList.get(selectedProductIndex).getTempid();
        }
        if (templateid != 0) {
            NotifyManager.getInstance().requestTemplate(templateid, new RechargeInfoCallback(GameRechargeFragment2.this));
        } else {
            dismissLoadingDialog();
        }
    }

    /******************* dialogs ***********************/
    
    private void showProductDialog() {
        // A single-choice list of product names with the current one checked.
        // ProductItemClickListener handles the pick and reloads the template.
        CommonDialog dialog = CommonDialogFactory.getListCommonDialog(getActivity());
        dialog.setTitle(R.string.gamerecharge_inputName);
        dialog.setSingleChoiceListViewDatas(productNames);
        CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(), 6);
        dialog.getListView().setItemChecked(selectedProductIndex, true);
        dialog.setListViewItemClickListener(new ProductItemClickListener(this, dialog));
        dialog.show();
    }
    
    private void showPriceDialog(){
        // The same kind of dialog for amount labels, with the current amount checked;
        // AmountItemClickListener handles the pick.
        CommonDialog dialog = CommonDialogFactory.getListCommonDialog(getActivity());
        dialog.setTitle(R.string.gamerecharge_select_rechargeprice);
        dialog.setSingleChoiceListViewDatas(faceValueLabels);
        CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(), 6);
        dialog.getListView().setItemChecked(selectedPriceIndex, true);  
        dialog.setListViewItemClickListener(new AmountItemClickListener(this, dialog));       
        dialog.show();
    }

    /**
     * Row 0 is the no-coupon entry and voucher i is row i + 1, which is why selectedCouponIndex is
     * offset by one. With no vouchers the list is empty, and the dialog still opens.
     */
    private void showVoucherDialog() {
        CommonDialog dialog = CommonDialogFactory.getListCommonDialog(getActivity());
        ArrayList<String> list_s = new ArrayList<String>();
        if (vouchers != null && !vouchers.isEmpty()) {

            list_s.add(getActivity().getResources().getString(R.string.payment_noCoupon));

            for (Voucher v : vouchers) {
                if (TextUtils.isEmpty(v.consume_remark)) {
                    list_s.add(v.description);
                } else {
                    list_s.add(v.description + v.consume_remark);
                }
            }

        }
        dialog.setTitle(R.string.payment_choose_use_voucher);
        dialog.setSingleChoiceListViewDatas(list_s);

        dialog.getListView().setItemChecked(selectedCouponIndex, true);
        // Override this dialog resizing algorithm for deal with inside scrollview.
        CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(), 6);
        dialog.setListViewItemClickListener(new VoucherClickListener(this, dialog));

        dialog.show();

    }

    /**
     * Clears the global preselected voucher, so a later screen does not start with this one's
     * choice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Config.voucherId = 0;
    }

    /**
     * An id already held wins over Config.voucherId. A nonzero id is looked up in the database,
     * and defaultVoucher stays null if nothing is found.
     */
    private void loadSelectedVoucher() {
        if (voucherId == 0) {
            voucherId = Config.voucherId;
        }
        if (voucherId != 0) {
            VoucherDao voucherDao = Config.getDatabaseHelper().getVoucherDao();
            defaultVoucher = voucherDao.queryVoucherById(voucherId);
        }
    }

    /**
     * Runs after the template arrives. If no QQ-scope voucher is held, the database default is
     * used. With a voucher, it picks the first amount whose money (option value times sell price /
     * 100) reaches min_consume, falling back to the last option, then selects the voucher and
     * reprices. Example: options 10|30|50, price 0.95, min_consume 20: 9.5 is too low and 28.5
     * fits, so index 1. With no voucher, RechargeInfoCallback's selection is kept.
     */
    public void refreshSelection() {
        VoucherDao voucherDao = Config.getDatabaseHelper().getVoucherDao();
        if (defaultVoucher == null || !defaultVoucher.scope.equals(VoucherScope.QQ.value())) {
            defaultVoucher = voucherDao.queryDefaultVoucher(VoucherScope.QQ, 0, 0, 1);
        }
        
        // 选中充值金额
        priceOptions = rechargeInfo.getSelectnum().split("\\|");
        // Unlike calcBasePrice, this unit price is not rounded to two decimals.
        double unitPrice = goodsList.get(selectedProductIndex).getSellprice()/100.0;

        if (defaultVoucher != null) {
            selectedPriceIndex = priceOptions.length-1;
            for (int i = 0; i < priceOptions.length; ++i) {
                if (defaultVoucher.min_consume <= AmountCalculator.parseIntAmount(priceOptions[i]) * unitPrice) {
                    selectedPriceIndex = i;
                    break;
                }
            }
            priceValue.setText(faceValueLabels.get(selectedPriceIndex));
        
            // 选中优惠券
            double payAmount = AmountCalculator.parseIntAmount(priceOptions[selectedPriceIndex]) * unitPrice;
            // Must come before refreshPayOptions, which reads the couponAmount set here.
            selectCouponForAmount(payAmount);

            // 更新价格
            refreshPayOptions(AmountCalculator.parseIntAmount(priceOptions[selectedPriceIndex]));

        }
    }

    /**
     * Raw pieces of the template's selectnum, split on "|", empty pieces included.
     */
    String priceOptions[];
    
    /**
     * The product and amount rows open only once their lists cover the current index and a network
     * is available. Submit checks the account, product, amount and network in that order before
     * locking the button.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.gamerecharge_product_layout:
            if (productNames == null || productNames.size() <= selectedProductIndex) {
                CommonUtils.showToast(getActivity(), R.string.gamerecharge_loading_data, false);
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                CommonUtils.showToast(getActivity(), R.string.gamerecharge_nonet_tips, false);
                return;
            }
            showProductDialog();
            break;
        case R.id.gamerecharge_question_text:
            Intent intent = new Intent(getActivity(), GameRechargeQuestionActivity.class);
            intent.putExtra("tab", 0);
            startActivity(intent);
            break;
        case R.id.gamerecharge_price_layout:
            if (faceValueLabels == null || faceValueLabels.size() <= selectedPriceIndex) {
                CommonUtils.showToast(getActivity(), R.string.gamerecharge_loading_data, false);
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                CommonUtils.showToast(getActivity(), R.string.gamerecharge_nonet_tips, false);
                return;
            }
            showPriceDialog();
            break;
        case R.id.gamerecharge_coupon_text:
            AnalyticsUtil.onEvent(getActivity(), "cnt_gr_qq_voucher");
            showVoucherDialog();
            break;
        case R.id.acl_clear_button:
            // Clearing the text fires afterTextChanged, which hides the clear button.
            accountInput.setText("");
            break;
        case R.id.gamerecharge_submit_layout:
            // The keyboard is hidden even when a later check fails.
            toggleKeyboard(false);
            if (TextUtils.isEmpty(accountInput.getText())) {
                CommonUtils.showToast(getActivity(), R.string.gamerecharge_inputAccount, false);
                return;
            }
            if (productNames == null || productNames.size() <= selectedProductIndex) {
                CommonUtils.showToast(getActivity(), R.string.gamerecharge_inputNameTip, false);
                return;
            }
            if (faceValueLabels == null || faceValueLabels.size() <= selectedPriceIndex) {
                CommonUtils.showToast(getActivity(), R.string.gamerecharge_select_rechargeprice_tip, false);
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                CommonUtils.showToast(getActivity(), R.string.gamerecharge_nonet_tips, false);
                return;
            }            
            // Once an order is started, the button stays disabled until onPaymentFeedback
            // re-enables it.
            setSubmitLoading(true);
            submitOrder();
            break;
        case R.id.qq_number_text:
            qqInputWatcher.show();
            break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the field has text.
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActionSelected(PaymentChannel channel, PaymentActionView action) {
        // Stores the chosen channel; submitOrder reads the current selection straight from the
        // payment view for analytics.
        payType = channel.payType;
    }

    @Override
    public void onPaymentFeedback(int code, Throwable error, int amount, Map<String, String> extra) {
        // reset submit button
        setSubmitLoading(false);

        // Runs for every result code and stops the dots by removing pending message 3. When a
        // voucher was selected, the whole load chain runs again through loadData, so vouchers are
        // refreshed after the payment.
        handler.removeMessages(3);
        
        if (selectedVoucher != null) {
            loadData();
        }

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail(int error) {

    }
    
    @Override
    public Integer getAdId() {
    	return CmsResultCodes.CODE_10021;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
