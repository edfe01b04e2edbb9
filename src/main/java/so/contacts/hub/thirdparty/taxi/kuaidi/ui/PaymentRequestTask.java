/*
 * Fetches the payment string for a taxi order and fills the selected payment method's parameters,
 * then signals the activity's handler. It makes a synchronous network call and hands UI work back
 * through message 1 for success or 2 for failure. The entered price feeds both the request and the
 * displayed and stored amounts.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.payment.core.PaymentParams;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiGetPaymentParamRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiGetPaymentParamResponse;

class PaymentRequestTask implements Runnable {
    final TaxiPaymentActivity activity;

    PaymentRequestTask(TaxiPaymentActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        String payMoney = this.activity.priceInput.getText().toString().trim();
        KuaidiGetPaymentParamRequest request = new KuaidiGetPaymentParamRequest();
        request.setMoney(payMoney);
        request.setOrderId(new StringBuilder(String.valueOf(this.activity.orderId)).toString());
        request.setPmob(this.activity.carColor);
        KuaidiGetPaymentParamResponse response = (KuaidiGetPaymentParamResponse) KuaidiApi.requestSync(request);
        // A null response or an empty pay string reports failure 2 and leaves the payment
        // parameters untouched.
        if (response == null || TextUtils.isEmpty(response.getPay_string())) {
            this.activity.hanlder.sendEmptyMessage(2);
            return;
        }
        String param = response.getPay_string();
        // Parameters are written into the currently selected payment option, so they follow
        // whichever method the user picked.
        PaymentParams parameters = (PaymentParams) this.activity.paymentViewGroup.getCurrentSelectPay().params;
        parameters.put("pay_type", this.activity.getString(R.string.taxi_payment_type_label));
        parameters.put("pay_money", this.activity.getString(R.string.taxi_payment_amount, payMoney));
        parameters.put("car_number", this.activity.carNumber);
        parameters.put("driver_name", this.activity.driverName);
        parameters.put("pay_offer", this.activity.payOffer);
        parameters.put("out_trade_no", new StringBuilder(String.valueOf(this.activity.orderId)).toString());
        parameters.put("total_fee", payMoney);
        // amount in cents
        this.activity.orderParam.setAmount(Math.round(Float.parseFloat(payMoney) * 100.0f));
        parameters.setPayString(param);
        // Sent last, so the handler's startPayment sees the fully filled parameters and amount.
        this.activity.hanlder.sendEmptyMessage(1);
    }
}
