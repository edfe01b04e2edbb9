/*
 * Lists the user's expired vouchers from the local database. loadHistory applies the same network
 * and login checks as the main voucher list. Once signed in, it reads queryVouchers(false)
 * directly, with no server fetch, and keeps only expired entries. A successful login instead
 * starts VoucherHistoryTask. Tapping a row opens the detail screen without waiting for a result,
 * so the list is not reloaded on return.
 */
package so.contacts.hub.voucher;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.yellow.data.Voucher;

public class DiscountVoucherHistoryActivity extends BaseRemindActivity 
								implements View.OnClickListener, AdapterView.OnItemClickListener, LoginCallback{
	private ListView listView;
	private LinearLayout emptyLayout;
	private TextView emptyText, titleText;
	private VoucherAdapter voucherAdapter;
	/**
	 * Shared with the adapter and indexed by onItemClick, so it is refilled in place rather than
	 * replaced.
	 */
	List<Voucher> vouchers = new ArrayList<Voucher>();
	private PTUser user = null;
	
	private void initViews(){
		titleText = (TextView)findViewById(R.id.simple_header_title);
		listView = (ListView)findViewById(R.id.list_view);
		emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
		emptyText = (TextView)findViewById(R.id.text_empty);
		emptyLayout.setOnClickListener(this);
		findViewById(R.id.simple_header_back_icon).setOnClickListener(this);
		voucherAdapter = new VoucherAdapter(this, vouchers);
		listView.setAdapter(voucherAdapter);
		listView.setOnItemClickListener(this);
		titleText.setText(R.string.voucher_action_text);
	}
	
	private void loadHistory(){
		boolean isConnected = NetworkUtil.isNetworkAvailable(this);
		if(!isConnected){
			emptyText.setText(R.string.voucher_network_error);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		user = AccountManager2.getInstance().getCurrentUser();
		// A user without a token is treated the same as no user. The login reports back through
		// onSuccess, onFail or onCancel.
		if (user == null || (user != null && user.getPt_token() == null)) {
			AccountManager2.getInstance().login(this);
		}else{
			// Copies every returned voucher, then removes the unexpired ones. For example, 5 rows
			// with 2 unexpired leave 3. The loop walks the source list while removing from the
			// copy, which avoids a ConcurrentModificationException.
			List<Voucher> exipedVouchers = Config.getDatabaseHelper().getVoucherDao().queryVouchers(false);
			if(exipedVouchers != null && exipedVouchers.size() >= 0){
				vouchers.clear();
				vouchers.addAll(exipedVouchers);
				for (Voucher voucher : exipedVouchers) {
					if (!voucher.isExpired()) {
						vouchers.remove(voucher);
					}
				}
			}
			refreshList();
			
		}
	
	
	}
	
	/**
	 * Package-private and final, so other classes in this package can trigger it. An empty list
	 * shows the "history empty" text in place of the list.
	 */
	final void refreshList(){
		if(vouchers != null && vouchers.size() > 0){
			if(voucherAdapter == null){
				voucherAdapter = new VoucherAdapter(DiscountVoucherHistoryActivity.this, vouchers);
				listView.setAdapter(voucherAdapter);
			}else{
				voucherAdapter.setData(vouchers);
			}
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			emptyText.setText(R.string.voucher_back_empty);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	
	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_voucher_list);
		initViews();
		loadHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id){
		case R.id.simple_header_back_icon:
			finish();
			break;
			
		// The empty layout is the retry button after a network error or an empty history.
		case R.id.empty_layout:
			loadHistory();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Voucher voucher = vouchers.get(position);
		Intent intent = new Intent(this, DiscountVoucherDetailActivity.class);
		intent.putExtra("voucher", voucher);
		startActivity(intent);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onSuccess() {
		// Runs on THREAD_POOL_EXECUTOR instead of reading the database directly, as loadHistory
		// does.
		new VoucherHistoryTask(DiscountVoucherHistoryActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public void onFail(int code) {
		Toast.makeText(this, R.string.voucher_back_error, Toast.LENGTH_SHORT).show();
		
	}

}
