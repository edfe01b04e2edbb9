package so.contacts.hub.thirdparty.cinema.ui;

import android.util.SparseArray;

import so.contacts.hub.payment.ui.PayUiProvider;
import so.contacts.hub.payment.ui.PaymentMethodItem;
import so.contacts.hub.payment.ui.PaymentUi;

/**
 * 电影票支付
 */
public class CinemaPayUiProvider implements PayUiProvider {

	/**
	 * Builds the payment-method styles keyed 0 to 7. Each item sets a header icon, a title string,
	 * a background and, for some keys, an extra field name.
	 */
	protected SparseArray<PaymentMethodItem> buildSeatStylesDefault() {

		SparseArray<PaymentMethodItem> methodStyles = new SparseArray<PaymentMethodItem>();
		PaymentMethodItem method;

		method = new PaymentMethodItem();
		method.summary.resId = 2131165790;
		method.title.resId = 2131165793;
		// Only keys 2 and 4 carry title.extra ("total_fee", "movie_ticket"), a field name next to
		// the title string. The other keys show a fixed title only.
		method.title.extra = "total_fee";
		method.icon = 2130838174;
		methodStyles.put(2, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165789;
		method.title.resId = 2131165791;
		method.title.extra = "movie_ticket";
		method.icon = 2130838175;
		methodStyles.put(4, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165789;
		method.title.resId = 2131165798;
		method.icon = 2130838175;
		methodStyles.put(3, method);

		method = new PaymentMethodItem();
		method.icon = 2130838174;
		method.summary.resId = 2131165790;
		method.title.resId = 2131165794;
		// Keys 0 and 1 share this single instance, so a change to one entry changes both.
		methodStyles.put(0, method);
		methodStyles.put(1, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165795;
		method.title.resId = 2131165799;
		method.icon = 2130838175;
		methodStyles.put(5, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165796;
		method.title.resId = 2131165800;
		method.icon = 2130838175;
		methodStyles.put(6, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165797;
		method.title.resId = 2131165801;
		method.icon = 2130838174;
		methodStyles.put(7, method);

		return methodStyles;
	}

	/**
	 * Matches buildSeatStylesDefault except for the title string of key 2. When a key is added or
	 * changed, keep both builders in step.
	 */
	protected SparseArray<PaymentMethodItem> buildSeatStylesAlt() {
		SparseArray<PaymentMethodItem> methodStyles = new SparseArray<PaymentMethodItem>();
		PaymentMethodItem method;

		method = new PaymentMethodItem();
		method.summary.resId = 2131165790;
		method.title.resId = 2131165792;
		method.title.extra = "total_fee";
		method.icon = 2130838174;
		methodStyles.put(2, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165789;
		method.title.resId = 2131165791;
		method.title.extra = "movie_ticket";
		method.icon = 2130838175;
		methodStyles.put(4, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165789;
		method.title.resId = 2131165798;
		method.icon = 2130838175;
		methodStyles.put(3, method);

		method = new PaymentMethodItem();
		method.icon = 2130838174;
		method.summary.resId = 2131165790;
		method.title.resId = 2131165794;
		methodStyles.put(0, method);
		methodStyles.put(1, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165795;
		method.title.resId = 2131165799;
		method.icon = 2130838175;
		methodStyles.put(5, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165796;
		method.title.resId = 2131165800;
		method.icon = 2130838175;
		methodStyles.put(6, method);

		method = new PaymentMethodItem();
		method.summary.resId = 2131165797;
		method.title.resId = 2131165801;
		method.icon = 2130838174;
		methodStyles.put(7, method);

		return methodStyles;
	}
	
	/**
	 * The header lists the order number and movie name fields. Style set 1 uses the alt builder
	 * and set 2 uses the default one.
	 */
	@Override
	public PaymentUi createUI() {
		PaymentUi ui = new PaymentUi();
		ui.setTitle(2131165730, null);
		ui.addField(2131166221, -1, "out_trade_no");
		ui.addField(2131165778, -1, "movie_name");
		
		ui.setPaymentMethods(1, buildSeatStylesAlt());
		ui.setPaymentMethods(2, buildSeatStylesDefault());
		
		return ui;
	}

}
