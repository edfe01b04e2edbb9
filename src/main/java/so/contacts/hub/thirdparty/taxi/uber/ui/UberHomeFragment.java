package so.contacts.hub.thirdparty.taxi.uber.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.taxi.TaxiBaseFragment;

/**
 * The Uber tab of the taxi home: Uber takes no orders here yet, so its tab is greyed out and the
 * page only says so.
 */
public class UberHomeFragment extends TaxiBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.taxi_uber_unavailable);
        return view;
    }

    @Override
    public String getTitleText() {
        // Null while detached from an activity.
        return getActivity() != null ? getActivity().getString(R.string.taxi_cp_uber) : null;
    }

    @Override
    public String getUrlText() {
        // Empty rather than null, so the home's notice line can show it without a null check.
        return "";
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onBackPressed() {
        // Back leaves the whole taxi screen instead of going back inside the tab.
        getActivity().finish();
    }
}
