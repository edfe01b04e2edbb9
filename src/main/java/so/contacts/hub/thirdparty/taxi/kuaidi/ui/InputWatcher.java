/*
 * Watches the phone input and keeps the fragment's send button in step with it. On each edit a
 * valid phone number is stored on the fragment and enables the button. Any other text disables it.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import so.contacts.hub.util.ActionDispatcher;

class InputWatcher implements TextWatcher {
    private final ImageView icon;
    private final RelativeLayout layout;
    final KuaidiHomeFragment fragment;

    InputWatcher(KuaidiHomeFragment fragment2, RelativeLayout relativeLayout, ImageView imageView) {
        this.fragment = fragment2;
        this.layout = relativeLayout;
        this.icon = imageView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString();
        if (ActionDispatcher.isPhoneNumber(phone)) {
            this.fragment.phone = phone;
            // During a countdown the button stays disabled even for a valid number, so typing
            // cannot reopen sending early.
            if (!this.fragment.countEnabled) {
                this.fragment.enableButton(this.layout, this.icon);
            }
        } else {
            // fragment.phone is not cleared here, so it keeps the last valid number entered.
            this.fragment.disableButton(this.layout, this.icon);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
