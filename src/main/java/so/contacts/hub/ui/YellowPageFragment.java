/*
 * Builds its view in onCreateView, then does all further work through a FragmentMessageHandler.
 * Message 1 is queued at once, and an AccountStateListener queues message 2 on each login or
 * logout. reloadData reads the group-order address from Config and updates which buttons the login
 * state shows. The account listener and the queued messages live only as long as the view and are
 * dropped in onDestroyView.
 */
package so.contacts.hub.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.active.YellowPageActiveHistoryActivity;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.msgcenter.ui.OrderHistoryActivity;
import so.contacts.hub.msgcenter.ui.YellowPageMessageCenterSettingActivity;
import so.contacts.hub.personalcenter.ui.PersonalInfoActivity;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.voucher.DiscountVoucherActivity;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

/**
 * The "my" page: the login state with login or logout, the user's personal information when
 * logged in, the user's orders, vouchers, past activities and reminder settings, and the
 * group-order page when the op config names one. Built by message 1 and reloaded by message 2 of
 * its handler.
 */
public class YellowPageFragment extends BaseFragment {

    View rootView;
    String groupOrderUrl;
    private FragmentMessageHandler handler;
    private AccountStateListener accountListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.yellow_page_my_fragment, container, false);
        // A new handler and listener are made for each view, so a recreated view never shares them
        // with an old one.
        handler = new FragmentMessageHandler(this);
        accountListener = new AccountStateListener(handler);
        AccountManager2.getInstance().addListener(accountListener);
        // Queued rather than run, so building starts after rootView has been returned.
        handler.sendEmptyMessage(1);
        return rootView;
    }

    final void initViews() {
        rootView.findViewById(R.id.group_order_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupOrderUrl is read at click time, so a reload changes the target without
                // rebinding the button.
                ActionDispatcher.openWebPage(getActivity(), getString(R.string.group_order),
                        groupOrderUrl, 0L);
            }
        });
        rootView.findViewById(R.id.my_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountManager2.getInstance().login(null);
            }
        });
        rootView.findViewById(R.id.my_personal_info_btn).setOnClickListener(
                new MyRowClickListener(this, PersonalInfoActivity.class));
        rootView.findViewById(R.id.menu_myorder).setOnClickListener(
                new MyRowClickListener(this, OrderHistoryActivity.class));
        rootView.findViewById(R.id.menu_my_voucher).setOnClickListener(
                new MyRowClickListener(this, DiscountVoucherActivity.class));
        rootView.findViewById(R.id.menu_myactivity).setOnClickListener(
                new MyRowClickListener(this, YellowPageActiveHistoryActivity.class));
        rootView.findViewById(R.id.menu_myremind).setOnClickListener(
                new MyRowClickListener(this, YellowPageMessageCenterSettingActivity.class));
        rootView.findViewById(R.id.my_logout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void showLogoutDialog() {
        // The host must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getActivity();
        CommonDialog dialog = CommonDialogFactory.getOkCancelCommonDialog(activity);
        dialog.setTitle(R.string.logout);
        dialog.setMessage(getString(R.string.logout_confirm));
        dialog.setOkButtonClickListener(new LogoutClickListener(activity));
        // Stored on the activity so BaseActivity.onDestroy closes it if it is still showing.
        activity.commonDialog = dialog;
        dialog.show();
    }

    final void loadData() {
        groupOrderUrl = Config.groupOrderUrl;
    }

    final void reloadData() {
        loadData();
        refreshLoginState();
    }

    final void refreshLoginState() {
        PTUser user = AccountManager2.getInstance().getCurrentUser();
        // A null current user counts as logged out.
        setLoginState(user != null, user);
    }

    final void setLoginState(boolean loggedIn, PTUser user) {
        ((TextView) rootView.findViewById(R.id.my_login_state)).setText(
                loggedIn ? R.string.my_logged_in : R.string.my_not_logged_in);
        // Login and logout are shown in turn, never both. The personal information row is shown or
        // hidden together with logout.
        rootView.findViewById(R.id.my_login_btn).setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.my_logout_btn).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.my_personal_info_btn).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unregistered here so the account manager no longer reaches this fragment. Pending
        // messages are removed so none reaches a view that is gone.
        AccountManager2.getInstance().removeListener(accountListener);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
