/*
 * The Didi tab is a web page hosted by H5BaseFragment. The address is rebuilt from the trip
 * TaxiHelper saved, both when the view is created and on each refresh. The saved trip's fields
 * become query parameters, and empty ones are left out.
 */
package so.contacts.hub.thirdparty.taxi.didi.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.taxi.H5BaseFragment;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.bean.TaxiInfoBean;
import so.contacts.hub.ui.web.DrataviaWebClientProxy;

/**
 * The Didi tab of the taxi home: Didi's web page for calling a taxi, opened with the trip the taxi
 * screens saved (city, pick-up, destination, phone).
 */
public class DidiTaxiFragment extends H5BaseFragment {

    /**
     * Also returned as the notice-line text, without trip parameters.
     */
    static final String DIDI_URL = "http://webapp.didi.example/taxi";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The trip address is in place before the base class's view is built.
        url = tripUrl();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Didi's page with the saved trip's non-empty fields as parameters.
     */
    private String tripUrl() {
        TaxiInfoBean trip = TaxiHelper.loadTaxiInfo(getActivity());
        StringBuilder sb = new StringBuilder(DIDI_URL);
        // names and values are parallel: index i of one pairs with index i of the other, so the
        // two arrays must change together.
        String[] names = {"city", "fromaddr", "fromlat", "fromlng", "toaddr", "tolat", "tolng", "phone"};
        String[] values = {trip.getCity(), trip.getFromaddr(), trip.getFromlat(), trip.getFromlng(),
                trip.getToaddr(), trip.getTolat(), trip.getTolng(), trip.getPhoneNum()};
        // "?" before the first kept parameter and "&" after it. For example, city "Beijing" and
        // toaddr "Airport" give DIDI_URL?city=Beijing&toaddr=Airport.
        char separator = '?';
        try {
            for (int i = 0; i < names.length; i++) {
                // Null and empty values are both skipped. A trip with nothing saved yields the
                // bare DIDI_URL.
                if (!TextUtils.isEmpty(values[i])) {
                    // URLEncoder encodes a space as "+", and non-ASCII text as UTF-8 percent
                    // escapes.
                    sb.append(separator).append(names[i]).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
                    separator = '&';
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public DrataviaWebClientProxy createWebClientProxy(Context cxt, Handler handler) {
        return new DrataviaWebClientProxy(cxt, handler);
    }

    @Override
    public String getTitleText() {
        // Null while detached from an activity.
        return getActivity() != null ? getActivity().getString(R.string.taxi_cp_didi) : null;
    }

    /** Didi's page address, for the home's notice line. */
    @Override
    public String getUrlText() {
        return DIDI_URL;
    }

    /**
     * Reloads the page with the trip saved since it was opened.
     */
    @Override
    public void onRefresh() {
        // Before the view exists there is nothing to reload. The first load happens in
        // onCreateView.
        if (webView != null) {
            url = tripUrl();
            loadUrl();
        }
    }
}
