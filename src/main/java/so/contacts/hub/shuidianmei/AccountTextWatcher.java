/*
 * Reacts to each edit of the account field in WaterFeeFragment. It first clears earlier account
 * data and marks the form invalid. Empty text hides the clear button and fee panel. Non-empty text
 * shows them, then either requests the fee for a valid account or hides fee info and refreshes the
 * commit button.
 */
package so.contacts.hub.shuidianmei;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import so.contacts.hub.shuidianmei.bean.WEGUserBean;

class AccountTextWatcher implements TextWatcher {

    final WaterFeeFragment fragment;

    AccountTextWatcher(WaterFeeFragment waterFeeFragment) {
        super();
        fragment = waterFeeFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, so data fetched for the previous text is not left in place while
        // the new text is handled.
        fragment.resetAccountInfo();
        fragment.forceInvalid(true);
        if (TextUtils.isEmpty(s)) {
            fragment.clearButton.setVisibility(View.INVISIBLE);
            fragment.resetAccountInfo();
            fragment.feePanel.hide(); // 隐藏
        } else {
            fragment.feePanel.show(); // 显示
            fragment.clearButton.setVisibility(View.VISIBLE);
            if (fragment.isAccountValid()) {
                // The bean pairs the fragment's provider id with the current account text, which
                // is what requestFee receives.
                final WEGUserBean bean = new WEGUserBean();
                bean.setProid(fragment.proId);
                bean.setAccount(fragment.accountEdit.getText().toString());
                fragment.requestFee(bean);
            } else {
                fragment.hideFeeInfo();
                fragment.updateCommitButton();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
