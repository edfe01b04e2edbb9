/*
 * Item-click handler for the home list. It turns the list position into a stream index, logs
 * positional and total analytics, and hands the index to the adapter.
 */
package so.contacts.hub.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.util.AnalyticsUtil;

class NearHandpickClickListener implements AdapterView.OnItemClickListener {
    final YellowPageServicesFragment fragment;

    NearHandpickClickListener(YellowPageServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header rows, which number six as built in initViews. For example, position
        // 6 gives pos 0. Only pos 0 to 9 get a positional event, while every click, including a
        // header row with a negative pos, logs the total and reaches the adapter.
        int pos = position - fragment.listView.getHeaderViewsCount();
        if (pos > -1 && pos <= 9) {
            AnalyticsUtil.onEvent(fragment.getContext(), "cnt_home_nearhandpick_pos_" + pos);
        }
        AnalyticsUtil.onEvent(fragment.getContext(), "cnt_home_nearhandpick_total");
        fragment.servicesAdapter.onItemClick(pos);
    }
}
