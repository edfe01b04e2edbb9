/*
 * Click handler for the "more contents" footer button. It logs an analytics event and opens
 * ContentListActivity from the fragment's activity. ServicesMessageHandler shows the button only
 * when the stream holds a full page.
 */
package so.contacts.hub.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.ui.yellowpage.ContentListActivity;
import so.contacts.hub.util.AnalyticsUtil;

class MoreClickListener implements View.OnClickListener {
    final YellowPageServicesFragment fragment;

    MoreClickListener(YellowPageServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.onEvent(fragment.getActivity(), "cnt_home_more_content");
        Intent contentList = new Intent(fragment.getActivity(), ContentListActivity.class);
        fragment.startActivity(contentList);
    }
}
