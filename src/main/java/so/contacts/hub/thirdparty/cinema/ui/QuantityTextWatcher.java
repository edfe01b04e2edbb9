/*
 * Keeps the order in step with the quantity field. On every text change it reads the quantity back
 * from the activity, moves the cursor to the end, and recomputes the order amount, the amount text
 * and the pay amount.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;

class QuantityTextWatcher implements TextWatcher {
	final CommticketCreateOrderActivity activity;

	QuantityTextWatcher(
			CommticketCreateOrderActivity paramCommticketCreateOrderActivity) {
		activity = paramCommticketCreateOrderActivity;
	}

	@Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The quantity comes from activity.getQuantity(), not from the changed text s.
		int newQuantity = activity.getQuantity();
        CharSequence text = activity.quantityEdit.getText();//获取EditText的文字
        if (text instanceof Spannable)
        {
            Spannable spanText = (Spannable)text;
            Selection.setSelection(spanText, text.length());//将光标移至文字末尾
        }
        activity.updateQuantityButtons(newQuantity);
        // The amount is price times quantity; for example, price 35 and quantity 3 give 105. It is
        // set before the amount text is formatted and before recalculatePayAmount runs, so both
        // use the new value.
        activity.order.setAmount(activity.order.getPrice() * newQuantity);
        activity.order.setQuantity(newQuantity);
        activity.amountText.setText(activity.getString(R.string.cinema_comm_amount, 
                CinemaUtils.formatPrice(activity.order.getAmount())));
        activity.recalculatePayAmount();
    }

	@Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // do nothing

    }

	@Override
    public void afterTextChanged(Editable s) {
        // do nothing

    }
}
