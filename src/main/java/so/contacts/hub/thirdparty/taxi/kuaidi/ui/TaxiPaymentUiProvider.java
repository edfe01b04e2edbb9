/*
 * Describes the taxi payment screen as a PaymentUi. It sets a title, five labelled fields keyed by
 * the names pay_type, pay_money, car_number, driver_name and pay_offer, and a table of
 * payment-method rows for groups 1, 2 and 3. The two helper methods each build a new SparseArray
 * holding a wxpay row and an alipay row. They differ only in the key of the alipay row.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.util.SparseArray;

import com.dratavia.kd.R;

public class TaxiPaymentUiProvider implements so.contacts.hub.payment.ui.PayUiProvider{
    /**
     * Set A puts wxpay under key 2 and alipay under key 4; createUI uses it only for group 2.
     */
    protected SparseArray<so.contacts.hub.payment.ui.PaymentMethodItem> createPayTypeSetA(){
        SparseArray<so.contacts.hub.payment.ui.PaymentMethodItem> arrays = new SparseArray<so.contacts.hub.payment.ui.PaymentMethodItem>();
        so.contacts.hub.payment.ui.PaymentMethodItem item = null;
        item = new so.contacts.hub.payment.ui.PaymentMethodItem();
        item.title.resId = R.string.taxi_payment_by_wxpay;
        item.summary.resId = -1;
        item.icon = R.drawable.kd_ico_wx_420;
        arrays.put(2, item);

        item = new so.contacts.hub.payment.ui.PaymentMethodItem();
        item.title.resId = R.string.taxi_payment_by_alipay;
        item.summary.resId = -1;
        item.icon = R.drawable.kd_ico_ali_420;
        arrays.put(4, item);
        return arrays;
    }
    
    /**
     * Set B is the same as set A except that alipay sits under key 3; createUI calls it separately
     * for groups 3 and 1, so those groups do not share item objects.
     */
    protected SparseArray<so.contacts.hub.payment.ui.PaymentMethodItem> createPayTypeSetB(){
        SparseArray<so.contacts.hub.payment.ui.PaymentMethodItem> arrays = new SparseArray<so.contacts.hub.payment.ui.PaymentMethodItem>();
        so.contacts.hub.payment.ui.PaymentMethodItem item = null;
        item = new so.contacts.hub.payment.ui.PaymentMethodItem();
        item.title.resId = R.string.taxi_payment_by_wxpay;
        item.summary.resId = -1;
        item.icon = R.drawable.kd_ico_wx_420;
        arrays.put(2, item);

        item = new so.contacts.hub.payment.ui.PaymentMethodItem();
        item.title.resId = R.string.taxi_payment_by_alipay;
        item.summary.resId = -1;
        item.icon = R.drawable.kd_ico_ali_420;
        arrays.put(3, item);
        return arrays;
    }
    
    @Override
    public so.contacts.hub.payment.ui.PaymentUi createUI() {
        
        so.contacts.hub.payment.ui.PaymentUi ui = new so.contacts.hub.payment.ui.PaymentUi();

        // Only the resource title is given; the string argument is passed as null.
        ui.setTitle(R.string.taxi_payment_prompt_title, (String) null);
        
        ui.addField(R.string.taxi_payment_paytype, -1, "pay_type");
        ui.addField(R.string.taxi_payment_paydues, -1, "pay_money");
        ui.addField(R.string.taxi_payment_car, -1, "car_number");
        ui.addField(R.string.taxi_payment_driver, -1, "driver_name");
        ui.addField(R.string.taxi_payment_give_tip, -1, "pay_offer");
        
        ui.setPaymentMethods(3, createPayTypeSetB());
        ui.setPaymentMethods(1, createPayTypeSetB());
        ui.setPaymentMethods(2, createPayTypeSetA());
        
        return ui;
    }

}
