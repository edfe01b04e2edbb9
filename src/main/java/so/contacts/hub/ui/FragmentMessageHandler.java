/*
 * Main-thread handler that drives YellowPageFragment by message code: code 1 builds views, loads
 * data, syncs login state and shows or hides the group-order button, while code 2 reloads data.
 * When no user is signed in it registers a LoginStateCallback, so a later login result updates the
 * fragment.
 */
package so.contacts.hub.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;

class FragmentMessageHandler extends Handler {
    final YellowPageFragment owner;

    FragmentMessageHandler(YellowPageFragment yellowPageFragment) {
        owner = yellowPageFragment;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            owner.initViews();
            owner.loadData();

            // With no current user the fragment shows logged out and waits on the callback;
            // otherwise it reads the current login state.
            if (AccountManager2.getInstance().getCurrentUser() == null) {
                owner.setLoginState(false, null);
                AccountManager2.getInstance().addLoginCallback(new LoginStateCallback(this));
            } else {
                owner.refreshLoginState();
            }

            // An empty groupOrderUrl falls back to the stored "group_order_url" preference, which
            // defaults to an empty string.
            if (TextUtils.isEmpty(owner.groupOrderUrl)) {
                // default value
                SharedPreferences sp = owner.getActivity().getSharedPreferences(
                        "Shared_prefs_yellow_page", Context.MODE_MULTI_PROCESS);
                owner.groupOrderUrl = sp.getString("group_order_url", "");
            }

            // The button is shown only when a URL exists after the fallback.
            if (!TextUtils.isEmpty(owner.groupOrderUrl)) {
                owner.rootView.findViewById(R.id.group_order_btn).setVisibility(
                        View.VISIBLE);
            } else {
                owner.rootView.findViewById(R.id.group_order_btn).setVisibility(View.GONE);
            }
            break;

        case 2:
            owner.reloadData();
            break;
        }

    }

}
