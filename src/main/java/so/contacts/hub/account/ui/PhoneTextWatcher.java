/*
 * Watches an input field and shows the view stored in the field's tag while the field has text,
 * hiding it with GONE when the field is empty. When built with formatPhone true, it also passes
 * each change to CommonUtils.formatPhoneInput.
 */
package so.contacts.hub.account.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import so.contacts.hub.util.CommonUtils;

class PhoneTextWatcher implements TextWatcher {

	Boolean autoFormat;
	EditText editText;

	public PhoneTextWatcher (EditText m_editText ,boolean formatPhone) {
		autoFormat = formatPhone;
		editText = m_editText;
	}

	@Override
	public void afterTextChanged(Editable inputStr) {
		if (TextUtils.isEmpty(inputStr)) {
			if (null != editText && null != editText.getTag()) {
				((View)editText.getTag()).setVisibility(View.GONE);
			}
        } else {
			if (null != editText && null != editText.getTag()) {
				((View)editText.getTag()).setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// formatPhoneInput receives the whole current text, not only the changed range.
		if (autoFormat) {
			CommonUtils.formatPhoneInput(s.toString(), editText);
		}
	}
	
}
