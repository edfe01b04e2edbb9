/*
 * Describes the payment screen for game top-ups. createUI sets a title and four labelled fields,
 * each tied to a key name, and registers two maps of payment methods. Each map links an int key
 * from 0 to 7 to a method's title, summary and icon resources. The two maps are built the same way
 * and differ only in the title of the entry at key 2.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.util.SparseArray;

import so.contacts.hub.R;
import so.contacts.hub.payment.ui.PayUiProvider;
import so.contacts.hub.payment.ui.PaymentMethodItem;
import so.contacts.hub.payment.ui.PaymentUi;

public class GameRechargeUiConfig implements PayUiProvider {
	/**
	 * Each call builds new items, so the maps from this method and from buildPrimaryDetails share
	 * no item objects.
	 */
	protected SparseArray<PaymentMethodItem> buildSecondaryDetails() {
		SparseArray<PaymentMethodItem> paymentMethods = new SparseArray<PaymentMethodItem>();
		
		PaymentMethodItem alipayItem = new PaymentMethodItem();
		alipayItem.title.resId = R.string.pi_alipay;
		alipayItem.summary.resId = R.string.pi_alipay_recommend;
		alipayItem.icon = R.drawable.pdetail_idx_2;
		// SparseArray keeps its entries sorted by key, so the order of these put calls does not
		// set the order of the map.
		paymentMethods.put(2, alipayItem);
		
		PaymentMethodItem tenpayItem = new PaymentMethodItem();
		tenpayItem.summary.resId = R.string.pi_wctool_bankcard;
		tenpayItem.icon = R.drawable.pdetail_idx_tenpay;
		tenpayItem.title.resId = R.string.pi_tenpay;
		paymentMethods.put(4, tenpayItem);
		
		// This entry has the same icon and summary as the tenpay entry; only the title differs.
		PaymentMethodItem wxpayItem = new PaymentMethodItem();
		wxpayItem.summary.resId = R.string.pi_wctool_bankcard;
		wxpayItem.title.resId = R.string.pi_wxpay;
		wxpayItem.icon = R.drawable.pdetail_idx_tenpay;
		paymentMethods.put(3, wxpayItem);
		
		PaymentMethodItem creditItem = new PaymentMethodItem();
		creditItem.icon = R.drawable.pdetail_idx_2;
		creditItem.summary.resId = R.string.pi_alipay_recommend;
		creditItem.title.resId = R.string.pi_yeepay;
		// Keys 0 and 1 map to one shared item object, so a change made to it shows under both
		// keys.
		paymentMethods.put(0, creditItem);
		
		paymentMethods.put(1, creditItem);
		
		// The carrier entries at keys 5 to 7 share one icon and differ only in title and summary.
		PaymentMethodItem chinaMobileItem = new PaymentMethodItem();
		chinaMobileItem.summary.resId = R.string.pi_mobilecard_account;
		chinaMobileItem.title.resId = R.string.pi_mobile;
		chinaMobileItem.icon = R.drawable.pdetail_idx_tenpay;
		paymentMethods.put(5, chinaMobileItem);
		
		PaymentMethodItem chinaUnicomItem = new PaymentMethodItem();
		chinaUnicomItem.summary.resId = R.string.pi_unicomcard_account;
		chinaUnicomItem.title.resId = R.string.pi_unicom;
		chinaUnicomItem.icon = R.drawable.pdetail_idx_tenpay;
		paymentMethods.put(6, chinaUnicomItem);
		
		PaymentMethodItem chinaTelecomItem = new PaymentMethodItem();
		chinaTelecomItem.summary.resId = R.string.pi_telecomcard_account;
		chinaTelecomItem.title.resId = R.string.pi_telecom;
		chinaTelecomItem.icon = R.drawable.pdetail_idx_tenpay;
		paymentMethods.put(7, chinaTelecomItem);
		
		return paymentMethods;
	}

	/**
	 * Builds the same map as buildSecondaryDetails except for the title of the key 2 entry, and
	 * keys 0 and 1 again share one item.
	 */
	protected SparseArray<PaymentMethodItem> buildPrimaryDetails() {
		SparseArray<PaymentMethodItem> paymentMethods = new SparseArray<PaymentMethodItem>();
		
		PaymentMethodItem firstAliItem = new PaymentMethodItem();
		// The secondary map uses the pi_alipay title at this key instead.
		firstAliItem.title.resId = R.string.gamerecharge_b_currency;
		firstAliItem.summary.resId = R.string.pi_alipay_recommend;
		firstAliItem.icon = R.drawable.pdetail_idx_2;
		paymentMethods.put(2, firstAliItem);
		
		PaymentMethodItem tenpayItem = new PaymentMethodItem();
		tenpayItem.summary.resId = R.string.pi_wctool_bankcard;
		tenpayItem.icon = R.drawable.pdetail_idx_tenpay;
		tenpayItem.title.resId = R.string.pi_tenpay;
		paymentMethods.put(4, tenpayItem);
		
		PaymentMethodItem wxpayItem = new PaymentMethodItem();
		wxpayItem.summary.resId = R.string.pi_wctool_bankcard;
		wxpayItem.title.resId = R.string.pi_wxpay;
		wxpayItem.icon = R.drawable.pdetail_idx_tenpay;
		paymentMethods.put(3, wxpayItem);
		
		PaymentMethodItem creditItem = new PaymentMethodItem();
		creditItem.icon = R.drawable.pdetail_idx_2;
		creditItem.summary.resId = R.string.pi_alipay_recommend;
		creditItem.title.resId = R.string.pi_yeepay;
		paymentMethods.put(0, creditItem);
		
		paymentMethods.put(1, creditItem);
		
		PaymentMethodItem chinaMobileItem = new PaymentMethodItem();
		chinaMobileItem.summary.resId = R.string.pi_mobilecard_account;
		chinaMobileItem.title.resId = R.string.pi_mobile;
		chinaMobileItem.icon = R.drawable.pdetail_idx_tenpay;
		paymentMethods.put(5, chinaMobileItem);
		
		PaymentMethodItem chinaUnicomItem = new PaymentMethodItem();
		chinaUnicomItem.summary.resId = R.string.pi_unicomcard_account;
		chinaUnicomItem.title.resId = R.string.pi_unicom;
		chinaUnicomItem.icon = R.drawable.pdetail_idx_tenpay;
		paymentMethods.put(6, chinaUnicomItem);
		
		PaymentMethodItem chinaTelecomItem = new PaymentMethodItem();
		chinaTelecomItem.summary.resId = R.string.pi_telecomcard_account;
		chinaTelecomItem.title.resId = R.string.pi_telecom;
		chinaTelecomItem.icon = R.drawable.pdetail_idx_tenpay;
		paymentMethods.put(7, chinaTelecomItem);
		
		return paymentMethods;
	}
	/**
	 * Returns a new PaymentUi on each call, built from freshly made method maps.
	 */
	@Override
	public PaymentUi createUI() {
		PaymentUi s = new PaymentUi();
		s.setTitle(R.string.order_list_game, (String) null);
		// Each field pairs a label resource with a key name, such as out_trade_no; all four fields
		// pass -1 as the second argument.
		s.addField(R.string.pi_product_order_no, -1, "out_trade_no");
		s.addField(R.string.gamerecharge_qq_stat, -1, "charge_account");
		s.addField(R.string.gamerecharge_choice_type, -1, "charge_type");
		s.addField(R.string.choice_price, -1, "charge_pervalue");
		// The secondary map is registered under 1 and the primary map under 2.
		s.setPaymentMethods(1, buildSecondaryDetails());
		s.setPaymentMethods(2, buildPrimaryDetails());
		return s;
	}

}
