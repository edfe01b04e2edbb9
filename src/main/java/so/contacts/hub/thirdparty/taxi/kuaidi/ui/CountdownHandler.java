/*
 * Runs the resend countdown on a fragment's shared state, driven by one message per timer tick.
 * Each tick with maxCount at or above 0 shows the current value with a suffix and decrements it.
 * Once it drops below 0, the next tick resets the count to 30, cancels and clears the timer, and
 * restores the button.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import so.contacts.hub.R;

class CountdownHandler extends Handler {
    final KuaidiHomeFragment fragment;

    CountdownHandler(KuaidiHomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Ticks that arrive after countEnabled is cleared are ignored, so a late message from a
        // cancelled timer changes nothing.
        if (this.fragment.countEnabled) {
            if (this.fragment.maxCount >= 0) {
                this.fragment.disableButton(this.fragment.fromLayout, this.fragment.confirmIcon);
                TextView textView = this.fragment.countView;
                KuaidiHomeFragment kuaidiHomeFragment = this.fragment;
                // The value is read before decrementing. From 30 the label shows 30, 29, …, 0, and
                // maxCount ends at -1, so reset happens on the 32nd tick.
                int i = kuaidiHomeFragment.maxCount;
                kuaidiHomeFragment.maxCount = i - 1;
                textView.setText(new StringBuilder(String.valueOf(i)).append(this.fragment.context.getString(R.string.taxi_kuaidi_resend_countdown)).toString());
                return;
            }
            // countdown finished: reset and re-enable the button
            this.fragment.countEnabled = false;
            this.fragment.maxCount = 30;
            this.fragment.timer.cancel();
            // Nulling the timer lets SearchPanelClickListener create a fresh one on the next
            // click, since it only schedules when the timer is null.
            this.fragment.timer = null;
            this.fragment.countView.setText(this.fragment.context.getString(R.string.taxi_kuaidi_resend));
            this.fragment.enableButton(this.fragment.fromLayout, this.fragment.confirmIcon);
        }
    }
}
