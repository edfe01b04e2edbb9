/*
 * Volley request filter that matches every request, so a queue's cancelAll given this filter
 * cancels all pending requests.
 */
package so.contacts.hub.ui;

import com.android.volley.Request;
import com.android.volley.RequestQueue.RequestFilter;

class YellowPageRequestFilter implements RequestFilter {
    final YellowPageMainActivity activity;

    YellowPageRequestFilter(YellowPageMainActivity yellowPageMainActivity) {
        activity = yellowPageMainActivity;
    }

    public boolean apply(Request<?> request) {
        return true;
    }
}
