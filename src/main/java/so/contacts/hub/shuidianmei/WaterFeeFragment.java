/*
 * Drives the fee screen. onCreateView reads pro_id, wires the account field, the clear and commit
 * buttons and a connectivity receiver, and starts with commit disabled. requestFee posts message
 * 8201, and sendFeeRequest posts the query whose answer FeeResponse hands to onFee. commitOrder
 * posts the order, and CommitResponse reports back through the handler. Commit is enabled only
 * after forceInvalid(false) while a fee is held, and the receiver registered here must be
 * unregistered in onDestroyView.
 */
package so.contacts.hub.shuidianmei;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.Config;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.shuidianmei.bean.WEGHistoryBean;
import so.contacts.hub.shuidianmei.bean.WEGOrderInfo;
import so.contacts.hub.shuidianmei.bean.WEGUserBean;
import so.contacts.hub.ui.BaseFragment;

/**
 * Pays a utility bill: the account number typed (10 digits) is looked up at the company (pro_id
 * from the click parameters) and the amount due shown; committing makes a waiting
 * order for it on the pay server and opens the bill, where it is paid.
 */
public class WaterFeeFragment extends BaseFragment {

    static final String TAG = "WaterFeeFragment";
    /** Fee queries closer together than this are dropped. */
    static final long REQUEST_INTERVAL = 1000L;
    static final String FEE_URL = "http://biz.service.example/weg/fee";
    static final String ORDER_URL = "http://pay.app.example/pay/order";

    /**
     * The host activity, set in onCreateView; the receiver is registered and unregistered through
     * it.
     */
    Context context;
    /**
     * Made with the field, so it exists before any view. FeeResponse and CommitResponse post to it
     * too.
     */
    final Handler handler = new FeeHandler(this);
    String proId;
    EditText accountEdit;
    View clearButton;
    TextView tipText;
    FeePanel feePanel;
    TextView statusText;
    TextView dotsText;
    String submitStatusText;
    String queryStatusText;
    LoadingDialog loadingDialog;
    int dotCount;
    /**
     * When the last fee query was sent, in milliseconds from System.currentTimeMillis.
     */
    long lastRequestTime;
    private Button commitButton;
    /**
     * Starts true, so commit stays off until forceInvalid(false) is called.
     */
    private boolean invalid = true;
    /**
     * The bill last returned for the typed account; null until one arrives and again after
     * resetAccountInfo.
     */
    WEGHistoryBean fee;
    private NetworkChangeReceiver networkReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        readParams(getArguments() == null ? null : getArguments().getString("click_params"));
        View root = inflater.inflate(R.layout.shuidianmei_fee_fragment, container, false);
        accountEdit = (EditText) root.findViewById(R.id.weg_account_edit);
        clearButton = root.findViewById(R.id.weg_account_clear);
        tipText = (TextView) root.findViewById(R.id.weg_tip_text);
        feePanel = (FeePanel) root.findViewById(R.id.weg_fee_panel);
        statusText = (TextView) root.findViewById(R.id.weg_status_text);
        dotsText = (TextView) root.findViewById(R.id.weg_dots_text);
        commitButton = (Button) root.findViewById(R.id.weg_commit_btn);
        submitStatusText = getString(R.string.weg_submitting);
        queryStatusText = getString(R.string.weg_querying);
        loadingDialog = new LoadingDialog(context);
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        clearButton.setOnClickListener(new ClearAccountClickListener(this));
        commitButton.setOnClickListener(new CommitClickListener(this));
        networkReceiver = new NetworkChangeReceiver(this);
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        updateCommitButton();
        return root;
    }

    private void readParams(String params) {
        // Missing params, bad JSON or no pro_id (optString gives "") all leave proId empty.
        proId = "";
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                proId = json.optString("pro_id");
            } catch (JSONException e) {
                proId = "";
            }
        }
    }

    @Override
    public void onDestroyView() {
        context.unregisterReceiver(networkReceiver);
        // Pending messages are dropped so none of them touches the views being destroyed, and the
        // dialog is dismissed with them.
        handler.removeCallbacksAndMessages(null);
        loadingDialog.dismiss();
        super.onDestroyView();
    }

    boolean isAccountValid() {
        // matches needs the whole text to fit: "0123456789" passes, while "12345" and
        // "12345678901" fail.
        return accountEdit.getText().toString().matches("\\d{10}");
    }

    /**
     * Forgets the fee of the account typed before.
     */
    void resetAccountInfo() {
        fee = null;
        tipText.setVisibility(View.GONE);
        hideFeeInfo();
    }

    /**
     * An invalid fee cannot be committed.
     */
    void forceInvalid(boolean invalid) {
        this.invalid = invalid;
        updateCommitButton();
    }

    void hideFeeInfo() {
        feePanel.showFee(null);
    }

    void updateCommitButton() {
        // Both conditions are needed: a fee while invalid is still true, or a valid state with no
        // fee, leaves the button disabled.
        commitButton.setEnabled(!invalid && fee != null);
    }

    void requestFee(WEGUserBean bean) {
        // Only posts message 8201 with the query; the network call is made in sendFeeRequest.
        handler.obtainMessage(8201, bean).sendToTarget();
    }

    void sendFeeRequest(WEGUserBean bean) {
        // Stamped before posting, so the interval counts from when a query is sent.
        lastRequestTime = System.currentTimeMillis();
        startLoading(8198);
        PTHTTP.getInstance().asynPost(FEE_URL, bean, new FeeResponse(this));
    }

    /**
     * The fee server's answer: the bill due (8195 when the account is unknown there).
     */
    void onFee(WEGHistoryBean bill) {
        fee = bill;
        feePanel.showFee(bill);
        handler.sendEmptyMessage(12545);
    }

    void startLoading(int dotsMessage) {
        // Both dot messages are removed before the chosen one is posted, so only one dots cycle
        // runs: 8198 for a query, 8197 for an order.
        dotCount = 0;
        handler.removeMessages(8197);
        handler.removeMessages(8198);
        handler.sendEmptyMessage(dotsMessage);
    }

    void stopLoading() {
        handler.removeMessages(8197);
        handler.removeMessages(8198);
        statusText.setText("");
        dotsText.setVisibility(View.GONE);
        loadingDialog.dismiss();
    }

    /**
     * Makes the waiting order for the fee shown; the user must be logged in.
     */
    void commitOrder() {
        // A logged-out user gets the login flow and nothing is sent, so commit must be tapped
        // again afterwards.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            AccountManager2.getInstance().login(null);
            return;
        }
        // Set before the bill is serialized, so the expand carries pay type "1" too.
        fee.pay_type = "1";
        Map<String, String> order = new LinkedHashMap<String, String>();
        order.put("pt_token", AccountManager2.getInstance().getCurrentUser().pt_token);
        // Converts yuan to cents: "125.50" gives "12550", which CommitResponse parses back as the
        // order's price.
        order.put("amount", new BigDecimal(fee.sale_price).movePointRight(2).toPlainString());
        order.put("product_type", "0");
        order.put("pay_type", fee.pay_type);
        order.put("cp_name", fee.company);
        // The whole bill as JSON; OrderBillHelper.parseBill reads it back from the stored order.
        order.put("expand", Config.mGson.toJson(fee));
        handler.sendEmptyMessage(8196);
        startLoading(8197);
        // The same map is handed to CommitResponse, which rebuilds the stored order from it.
        PTHTTP.getInstance().asynPost(ORDER_URL, order, new CommitResponse(this, order));
    }

    /**
     * A made order opens its bill; the screen stays for another one.
     */
    void showOrderResult(WEGOrderInfo orderInfo, boolean success) {
        stopLoading();
        // On failure only the loading display is stopped; the fee and the account stay for a
        // retry.
        if (success) {
            Intent intent = new Intent(context, ShuiDianMeiDetailActivity.class);
            intent.putExtra("order_no", orderInfo.order_no);
            startActivity(intent);
        }
    }
}
