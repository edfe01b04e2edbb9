/*
 * Builds the payment screen for movie-ticket orders. createUI creates a PaymentUi with a title and
 * two order fields, read by the keys out_trade_no and movie_name, and registers two item tables
 * under keys 1 and 2. Each table is a SparseArray that maps the integer keys 0 to 7 to a
 * PaymentMethodItem holding a summary string, a title string, an optional title extra and an icon.
 * The two builders make the same entries except for the title of key 2. Every call builds new item
 * objects.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.util.SparseArray;

import so.contacts.hub.R;
import so.contacts.hub.payment.ui.PayUiProvider;
import so.contacts.hub.payment.ui.PaymentMethodItem;
import so.contacts.hub.payment.ui.PaymentUi;

/**
 * 电影票支付
 */
public class CinemaPayUiProvider implements PayUiProvider {

	/**
	 * Builds the table that createUI registers under key 2. Keys 0 to 7 each get an entry. Entries
	 * are put out of key order, but SparseArray keeps them sorted by key, so the order of these
	 * blocks does not matter.
	 */
	protected SparseArray<PaymentMethodItem> buildSeatStylesDefault() {

		SparseArray<PaymentMethodItem> methodStyles = new SparseArray<PaymentMethodItem>();
		PaymentMethodItem method;

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_waiting;
		method.title.resId = R.string.cinema_pay_title_paid_amount;
		// The title carries an extra key next to its string. Here it is total_fee, and for key 4
		// it is movie_ticket; no other entry sets an extra.
		method.title.extra = "total_fee";
		method.icon = R.drawable.dratavia_icon_transaction_error;
		methodStyles.put(2, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_issuing;
		method.title.resId = R.string.cinema_pay_title_tickets;
		method.title.extra = "movie_ticket";
		method.icon = R.drawable.dratavia_icon_transaction_success;
		methodStyles.put(4, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_issuing;
		method.title.resId = R.string.cinema_pay_title_paid;
		method.icon = R.drawable.dratavia_icon_transaction_success;
		methodStyles.put(3, method);

		// One item object serves both key 0 and key 1, so a change to it shows up under both keys.
		method = new PaymentMethodItem();
		method.icon = R.drawable.dratavia_icon_transaction_error;
		method.summary.resId = R.string.cinema_pay_summary_waiting;
		method.title.resId = R.string.cinema_pay_title_unfinished;
		methodStyles.put(0, method);
		methodStyles.put(1, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_cancelled;
		method.title.resId = R.string.cinema_pay_title_cancelled;
		method.icon = R.drawable.dratavia_icon_transaction_success;
		methodStyles.put(5, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_refunding;
		method.title.resId = R.string.cinema_pay_title_refunding;
		method.icon = R.drawable.dratavia_icon_transaction_success;
		methodStyles.put(6, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_refunded;
		method.title.resId = R.string.cinema_pay_title_refunded;
		method.icon = R.drawable.dratavia_icon_transaction_error;
		methodStyles.put(7, method);

		return methodStyles;
	}

	/**
	 * Builds the table registered under key 1. It matches buildSeatStylesDefault except for key 2,
	 * whose title is cinema_pay_title_paid_amount_alt. An edit to any other entry has to be
	 * repeated in the other builder to keep the two tables alike.
	 */
	protected SparseArray<PaymentMethodItem> buildSeatStylesAlt() {
		SparseArray<PaymentMethodItem> methodStyles = new SparseArray<PaymentMethodItem>();
		PaymentMethodItem method;

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_waiting;
		method.title.resId = R.string.cinema_pay_title_paid_amount_alt;
		method.title.extra = "total_fee";
		method.icon = R.drawable.dratavia_icon_transaction_error;
		methodStyles.put(2, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_issuing;
		method.title.resId = R.string.cinema_pay_title_tickets;
		method.title.extra = "movie_ticket";
		method.icon = R.drawable.dratavia_icon_transaction_success;
		methodStyles.put(4, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_issuing;
		method.title.resId = R.string.cinema_pay_title_paid;
		method.icon = R.drawable.dratavia_icon_transaction_success;
		methodStyles.put(3, method);

		method = new PaymentMethodItem();
		method.icon = R.drawable.dratavia_icon_transaction_error;
		method.summary.resId = R.string.cinema_pay_summary_waiting;
		method.title.resId = R.string.cinema_pay_title_unfinished;
		// As in the default table, keys 0 and 1 share a single item.
		methodStyles.put(0, method);
		methodStyles.put(1, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_cancelled;
		method.title.resId = R.string.cinema_pay_title_cancelled;
		method.icon = R.drawable.dratavia_icon_transaction_success;
		methodStyles.put(5, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_refunding;
		method.title.resId = R.string.cinema_pay_title_refunding;
		method.icon = R.drawable.dratavia_icon_transaction_success;
		methodStyles.put(6, method);

		method = new PaymentMethodItem();
		method.summary.resId = R.string.cinema_pay_summary_refunded;
		method.title.resId = R.string.cinema_pay_title_refunded;
		method.icon = R.drawable.dratavia_icon_transaction_error;
		methodStyles.put(7, method);

		return methodStyles;
	}
	
	/**
	 * Each call returns a new PaymentUi with newly built tables. The title has no extra, and the
	 * fields are added order number first, then movie.
	 */
	@Override
	public PaymentUi createUI() {
		PaymentUi ui = new PaymentUi();
		ui.setTitle(R.string.cinema_pay_ui_title, null);
		ui.addField(R.string.cinema_pay_ui_order_no, -1, "out_trade_no");
		ui.addField(R.string.cinema_pay_ui_movie, -1, "movie_name");
		
		// Swapping these two keys would swap which title key 2 shows.
		ui.setPaymentMethods(1, buildSeatStylesAlt());
		ui.setPaymentMethods(2, buildSeatStylesDefault());
		
		return ui;
	}

}
