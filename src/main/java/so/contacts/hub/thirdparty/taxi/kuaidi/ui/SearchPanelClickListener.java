/*
 * Starts the resend-code flow. It locks the button, sends a code to the stored phone and focuses
 * the code input. It also starts the one-second countdown that CountdownHandler runs through
 * CountdownTask.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Timer;

class SearchPanelClickListener implements View.OnClickListener {
    private final ImageView icon;
    private final EditText input;
    private final RelativeLayout layout;
    final KuaidiHomeFragment fragment;

    SearchPanelClickListener(KuaidiHomeFragment fragment2, RelativeLayout relativeLayout, ImageView imageView, EditText editText) {
        this.fragment = fragment2;
        this.layout = relativeLayout;
        this.icon = imageView;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        // Set before disabling so InputWatcher keeps the button disabled during the countdown.
        this.fragment.countEnabled = true;
        this.fragment.disableButton(this.layout, this.icon);
        this.fragment.sendCheckCode(this.fragment.phone);
        this.input.requestFocus();
        // The handler is created lazily and reused across clicks.
        if (this.fragment.handler == null) {
            this.fragment.handler = new CountdownHandler(this.fragment);
        }
        // Only one timer runs at a time. CountdownHandler nulls it when the count ends, letting
        // the next click schedule again.
        if (this.fragment.timer == null) {
            this.fragment.timer = new Timer(true);
            // A daemon timer with no delay and a 1000 ms period, so the first tick fires right
            // away and the label updates each second.
            this.fragment.timer.schedule(new CountdownTask(this), 0, 1000);
        }
    }
}
