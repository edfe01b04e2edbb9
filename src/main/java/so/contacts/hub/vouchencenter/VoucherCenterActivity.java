/*
 * Screen that lists claimable vouchers page by page and lets the user take one. Loads go through
 * the VoucherCenterHelper singleton, which runs network tasks off the main thread and calls back
 * here through VoucherCenterListener on the main looper; refreshList then binds the accumulated
 * vouchers list to the adapter. A take runs from the row click through onTakeRequested and
 * helper.takeVoucher to onTakeSucceeded or onTakeFailed. Either ends in a dialog kept in the
 * package-visible dialog field, which the click listeners dismiss. The load, refresh and load-more
 * paths share the paging state in pageNo, totalCount, minTime and maxTime.
 */
package so.contacts.hub.vouchencenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.CustomListView.OnLoadMoreListener;
import so.contacts.hub.widget.CustomListView.OnRefreshListener;
import so.contacts.hub.yellow.data.Voucher;

public class VoucherCenterActivity extends BaseRemindActivity implements
		View.OnClickListener, VoucherTakeListener, VoucherCenterListener,
		OnLoadMoreListener, OnRefreshListener {

	private LinearLayout retryLayout;
	private TextView messageView;
	private CustomListView listView;
	private VoucherCenterAdapter adapter;
	/**
	 * Page number of the last request, counted from 1. onRefresh resets it to 1 and onLoadMore
	 * increments it before requesting.
	 */
	private int pageNo = 1;
	/**
	 * Shared with the adapter by reference and only ever mutated in place (clear/addAll), so
	 * notifyDataSetChanged sees the new rows.
	 */
	private List<VoucherCenterBean> vouchers = new ArrayList<VoucherCenterBean>();
	/**
	 * True until the first onResume, which forces the initial load.
	 */
	private boolean firstLoad = true;
	/**
	 * Server-reported total; load-more stops once vouchers.size() reaches it.
	 */
	private int totalCount;
	/**
	 * Earliest and latest c_time among loaded vouchers, set by computeTimeRange; load-more sends
	 * minTime and refresh sends maxTime as the time parameter.
	 */
	private long minTime, maxTime;

	/**
	 * Sorts all creation times to take the first and last; e.g. times 30, 10, 20 give minTime 10
	 * and maxTime 30. Assumes a non-empty list, since get(0) on an empty one throws.
	 */
	private void computeTimeRange(List<VoucherCenterBean> vouchers) {
		ArrayList<Long> times = new ArrayList<Long>();
		for (VoucherCenterBean b : vouchers) {
			times.add(b.getC_time());
		}

		Collections.sort(times);

		minTime = times.get(0);
		maxTime = times.get(times.size() - 1);
	}

	/**
	 * Set once a type-1 relate user is seen, so that user's appearance triggers exactly one extra
	 * reload.
	 */
	private boolean accountChecked;

	@Override
	protected void onResume() {
		super.onResume();

		RelateUserResponse ruserput = AccountManager2.getInstance().getRelateUser(1);
		// Reload on the very first resume, and once more on the first resume where
		// getRelateUser(1) is non-null.
		if (firstLoad || (ruserput != null && !accountChecked)) {
			firstLoad = false;

			if (ruserput != null) {
				// the user finishes login, force a refresh
				accountChecked = true;
			}

			// Cleared before loading so the shared list and the totalCount check start from an
			// empty state.
			vouchers.clear();
			totalCount = 0;

			loadVouchers();
		}
	}

	/**
	 * Dialog for the latest take result; replaced on every success or failure and read by the
	 * close, detail and use listeners.
	 */
	CommonDialog dialog;

	/**
	 * Fills the success dialog already assigned to dialog: appends the description to the title,
	 * adds detail rows and wires the detail, use and close buttons to v. The caller must assign
	 * dialog before this call and show it afterwards.
	 */
	private void showVoucherDialog(final Voucher v) {
		if (!TextUtils.isEmpty(v.description))
			dialog.setTitle(getString(R.string.mc_discount_detail_title) + v.description);
		addVoucherRows(v, dialog.getScrollContainer());
		dialog.setVoucherDetailListener(new VoucherDetailClickListener(this, v));
		dialog.setVoucherUseListener(new VoucherUseClickListener(this, v));

		bindCloseButton();
	}
	
	/**
	 * Adds up to three label/value rows: expiry when e_time is non-zero, the first code from
	 * voucher_code, and the remark in the multi-line desc view.
	 */
	private void addVoucherRows(Voucher v, LinearLayout scroll) {
		if (v.e_time != 0) {
			View rowExpiration = View.inflate(this, R.layout.mc_yellow_myvoucher_dialog_item, null);
			TextView nameLabel = (TextView) rowExpiration.findViewById(R.id.voucherNameLabel);
			TextView nameView = (TextView) rowExpiration.findViewById(R.id.voucherName);
			nameLabel.setText(R.string.mc_discount_detail_dialog_expire_time);
			nameView.setText(DateUtil.formatDate(v.e_time, ""));
			scroll.addView(rowExpiration);
		}

		if (!TextUtils.isEmpty(v.voucher_code)) {
			// voucher_code may hold several codes joined by ||, and only the first is shown; e.g.
			// "A||B" shows A.
			String couponCodes[] = v.voucher_code.split("\\|\\|");
			if (!TextUtils.isEmpty(couponCodes[0])) {
				View row = View.inflate(this, R.layout.mc_yellow_myvoucher_dialog_item, null);
				TextView nameLabel = (TextView) row.findViewById(R.id.voucherNameLabel);
				TextView nameView = (TextView) row.findViewById(R.id.voucherName);
				if (couponCodes.length >= 1) {
					nameLabel.setText(R.string.mc_discount_voucher_use_code);
					nameView.setText(couponCodes[0]);
					scroll.addView(row);
				}
			}
		}

		if (!TextUtils.isEmpty(v.voucher_remark)) {
			View row = View.inflate(this, R.layout.mc_yellow_myvoucher_dialog_item, null);
			TextView nameLabel = (TextView) row.findViewById(R.id.voucherNameLabel);
			TextView nameView = (TextView) row.findViewById(R.id.voucherName);
			// The remark row swaps the single-line value view for the desc view.
			nameView.setVisibility(View.GONE);
			TextView descView = (TextView) row.findViewById(R.id.voucherDesc);
			descView.setVisibility(View.VISIBLE);
			nameLabel.setText(R.string.mc_discount_dialog_desc_label);
			descView.setText(v.voucher_remark);
			scroll.addView(row);
		}
	}

	/**
	 * Starts a fresh load of page 1 with time 0. Without a network it shows the retry layout at
	 * once. Results arrive in onVouchersLoaded or onListReady, which dismiss the loading dialog
	 * through refreshList.
	 */
	private void loadVouchers() {
		showLoadingDialog();
		hideLists();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			dismissLoadingDialog();
			messageView.setText(R.string.mc_yellow_get_fail_retry);
			retryLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			VoucherCenterHelper.getInstance().loadPage(1, 0);
		}
	}

	private void hideLists() {
		listView.setVisibility(View.GONE);
		retryLayout.setVisibility(View.GONE);
	}

	private void initViews() {
		setTitle(R.string.mc_yellow_vouchers_get_vouchers);

		listView = (CustomListView) findViewById(R.id.mc_lv_main);
		listView.setOnRefreshListener(this);
		listView.setOnLoadListener(this);

		retryLayout = (LinearLayout) findViewById(R.id.mc_layout_retry);
		messageView = (TextView) findViewById(R.id.mc_txt_reason);
		// Tapping the retry area reaches onClick, which reloads.
		retryLayout.setOnClickListener(this);
	}

	/**
	 * Shows either the list or the empty/retry message, and in both cases dismisses the loading
	 * dialog. The adapter is created once over the shared vouchers list, and later calls only
	 * notify it.
	 */
	private void refreshList() {
		if (vouchers != null && vouchers.size() > 0) {
			if (adapter == null) {
				adapter = new VoucherCenterAdapter(this, vouchers);
				adapter.setTakeListener(this);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			retryLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			listView.onRefreshComplete();
			listView.onLoadMoreComplete(true);

			// Once every server item is loaded, e.g. 20 of a total of 20, the footer switches to
			// the no-more-data state.
			if (vouchers.size() >= totalCount) {
				listView.setHasNoMoreDataState();
			}
		} else {
			// Empty and failed loads both end here, showing the no-vouchers message with retry.
			messageView.setText(R.string.mc_yellow_no_avaible_vouchers);
			retryLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		dismissLoadingDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mc_layout_retry:
			loadVouchers();
			break;
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mc_yellow_activity_voucher_center);

		initViews();

		VoucherCenterHelper.getInstance().setListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onTakeRequested(int pos, long id) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			CommonUtils.showToast(this, R.string.mc_yellow_network_not_available, false);
		} else {
			showLoadingDialog();
			VoucherCenterHelper.getInstance().takeVoucher(this, pos, id);
		}
	}

	@Override
	public void onTakeFailed(String code, String msg, int pos) {
		dismissLoadingDialog();
		// A new failure dialog replaces any previous one. Its text starts as the server message
		// and is overridden for the two known codes.
		dialog = CommonDialogFactory.getVoucherFailDialog(this);
		bindCloseButton();
		TextView getVoucherFailMsgTV = dialog.getFailVoucherTv();
		getVoucherFailMsgTV.setText(msg);
		
		// An empty code comes from VoucherTakeTask's fallback path, so only the raw message is
		// shown and the bean is left unchanged.
		if (!TextUtils.isEmpty(code)) {
			if (code.equals(GetVoucherBean.STATUS_NOVOUCHER)) {
				getVoucherFailMsgTV.setText(getString(R.string.mc_yellow_vouchers_voucher_has_sold_out));
				//更新剩余数量
				((VoucherCenterBean)adapter.getItem(pos)).setRest_count(0);
			}
			if (code.equals(GetVoucherBean.STATUS_HASGETED)) {
				getVoucherFailMsgTV.setText(getString(R.string.mc_yellow_vouchers_voucher_has_getted));
				//更新是否领取
				((VoucherCenterBean)adapter.getItem(pos)).setIs_getted(1);
			}
		}
		// Redraws so the row matches its bean: sold-out or taken rows render disabled, and any
		// other row gets its normal label back.
		adapter.notifyDataSetChanged();
		dialog.show();
	}

	private void bindCloseButton() {
		dialog.setCloseButtonClickListener(new CloseDialogClickListener(this));
	}

	@Override
	public void onListReady() {
		refreshList();
	}

	@Override
	public void onVouchersLoaded(List<VoucherCenterBean> vouchers, int total) {
		totalCount = total;

		if (vouchers == null) {
			refreshList();
		} else {
			// Page 1 with items replaces the list, as a refresh does, and other pages append. An
			// empty page 1 keeps the current rows instead of clearing them.
			if (pageNo == 1 && vouchers.size() > 0) {
				this.vouchers.clear();
				this.vouchers.addAll(vouchers);
			} else {
				this.vouchers.addAll(vouchers);
			}
			refreshList();
		}
	}
	
	@Override
	public void onTakeSucceeded(Voucher voucher, int pos) {
		dismissLoadingDialog();
		dialog = CommonDialogFactory.getVoucherSuccDialog(this);
		// showVoucherDialog fills the instance assigned just above, so this order is required.
		showVoucherDialog(voucher);
		dialog.show();
		//更新是否领取
		((VoucherCenterBean)adapter.getItem(pos)).setIs_getted(1);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			CommonUtils.showToast(this, R.string.mc_network_error, false);
			listView.setHasNoMoreDataState();
		} else {
			if (vouchers.size() < totalCount) {
				computeTimeRange(vouchers);
				pageNo++;
				VoucherCenterHelper.getInstance().loadPage(pageNo, minTime);
			} else {
				listView.setHasNoMoreDataState();
			}
		}
	}

	@Override
	public void onRefresh() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			listView.onRefreshComplete();
			CommonUtils.showToast(this, R.string.mc_network_error, false);
		} else {
			computeTimeRange(vouchers);
			pageNo = 1;
			VoucherCenterHelper.getInstance().loadPage(pageNo, maxTime);
		}
	}

}
