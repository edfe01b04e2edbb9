/*
 * Timer task that turns each scheduled run into an empty message 0 on the fragment's handler, so
 * the countdown UI work happens on that handler's thread.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SearchPanelClickListener fragment;

    CountdownTask(SearchPanelClickListener fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void run() {
        this.fragment.fragment.handler.sendEmptyMessage(0);
    }
}
