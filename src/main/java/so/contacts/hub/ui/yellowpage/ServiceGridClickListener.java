/*
 * One class serves both grids, and add chooses the action. The category grid passes the tapped
 * FunView to addService. The user's grid passes only the position to removeService, so removal
 * goes by grid position alone.
 */
package so.contacts.hub.ui.yellowpage;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.cms.bean.FunView;

/**
 * Taps in the service manager: a service of a category is added to the user's services, a tap on
 * one of the user's services removes it.
 */
class ServiceGridClickListener implements AdapterView.OnItemClickListener {
    final YellowPageServerManagerActivity activity;
    final boolean add;

    ServiceGridClickListener(YellowPageServerManagerActivity activity, boolean add) {
        this.activity = activity;
        this.add = add;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (add) {
            activity.addService((FunView) parent.getItemAtPosition(position));
        } else {
            activity.removeService(position);
        }
    }
}
