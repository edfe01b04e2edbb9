/*
 * Shows the order list in two steps: showOrders reloads from the store at once, then refreshOrders
 * asks the pay server and calls showOrders again whether it succeeds or fails. A logged-out user
 * is asked to log in first, and a successful login runs the same two steps. A failed login still
 * shows the stored orders. The orders list is the adapter's data and is changed only in
 * showOrders, followed by notifyDataSetChanged.
 */
package so.contacts.hub.msgcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.msgcenter.OrderMessageCallback;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.ui.BaseActivity;

/**
 * The user's orders, the newest first: the stored ones at once, then again once the pay server
 * has been read. Each row is drawn by the business that owns the order, and a tap opens it there.
 * A logged-out user is asked to log in first.
 */
public class OrderHistoryActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, OrderMessageCallback, LoginCallback {

    /**
     * Package-visible and final so the adapter always reads this same list object; only its
     * contents are replaced.
     */
    final List<PTOrderBean> orders = new ArrayList<PTOrderBean>();
    private OrderHistoryAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dratavia_order_history_activity);
        setTitle(R.string.my_orders);
        // The back arrow is the only view given this click listener, so onClick simply finishes.
        findViewById(R.id.back_arrow).setOnClickListener(this);
        emptyView = findViewById(R.id.order_empty);
        adapter = new OrderHistoryAdapter(this);
        ListView list = (ListView) findViewById(R.id.order_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Calls onSuccess directly when already logged in, so both paths share the
        // load-then-refresh sequence.
        if (AccountManager2.getInstance().isLoggedIn()) {
            onSuccess();
        } else {
            AccountManager2.getInstance().login(this);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PTOrderBean order = orders.get(position);
        // getOrderHandler is non-null here because the rows came from getOrders, which keeps only
        // orders of registered businesses.
        OrderMessageManager.getInstance().getOrderHandler(order).click(order, this);
    }

    private void showOrders() {
        orders.clear();
        orders.addAll(OrderMessageManager.getInstance().getOrders());
        adapter.notifyDataSetChanged();
        // Runs after every load, so the empty view also appears when a refresh fails and the store
        // is empty.
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshSuccess(boolean isNetWorkRefresh) {
        showOrders();
    }

    @Override
    public void refreshFailure(String msg) {
        showOrders();
    }

    /** Logged in: the stored orders, and the pay server's. */
    @Override
    public void onSuccess() {
        showOrders();
        OrderMessageManager.getInstance().refreshOrders(this);
    }

    @Override
    public void onFail(int failReason) {
        showOrders();
    }

    /**
     * Cancelling the login loads nothing, so the list stays empty.
     */
    @Override
    public void onCancel() {
    }
}
