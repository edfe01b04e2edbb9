/*
 * Item-click handler for the common-services grid. It reads the tapped FunView from the fragment's
 * adapter and logs an analytics event with the item's id. It then dispatches the item's action and
 * logs a second event built from open_cp_id, open_service_id and open_goods_id.
 */
package so.contacts.hub.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.AnalyticsUtil;

class FunViewClickListener implements AdapterView.OnItemClickListener {

    final YellowPageServicesFragment fragment;

    FunViewClickListener(YellowPageServicesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The raw position is used because the grid has no header rows, unlike the list handled by
        // NearHandpickClickListener.
        FunView funView = (FunView) fragment.funViewAdapter.getItem(position);
        // A null item skips both analytics events and the dispatch.
        if (funView != null) {
            AnalyticsUtil.onEvent(fragment.getActivity(), "cnt_home_service_" + funView.getId());
            ActionDispatcher.dispatch(fragment.getContext(), funView);
            AnalyticsUtil.onEvent(fragment.getContext(), "cnt_goods_serv_click_" + funView.getOpen_cp_id() + "_"
                    + funView.getOpen_service_id() + "_" +  funView.getOpen_goods_id());
        }
    }
}
