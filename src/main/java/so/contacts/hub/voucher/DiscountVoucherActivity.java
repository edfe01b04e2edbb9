/*
 * Shows the signed-in user's unexpired vouchers, with a header action that opens the voucher
 * history. onCreate builds the views and then calls checkAndLoad. If there is no network,
 * checkAndLoad shows the network error. If no user or token is present, it starts a login, and
 * onSuccess then runs VoucherLoadTask. Otherwise it runs that task directly. The task fetches
 * vouchers, saves them, and calls back into reloadVouchers. reloadVouchers rebuilds the shared
 * vouchers list from the local database, and refreshList switches between the list and the empty
 * layout. Returning from the detail screen reloads from the database only.
 */
package so.contacts.hub.voucher;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import so.contacts.hub.yellow.data.Voucher.VoucherScope;

public class DiscountVoucherActivity extends BaseRemindActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoginCallback{
	private ListView listView;
	private LinearLayout emptyLayout;
	private TextView emptyText, titleText, actionText;
	private ImageView iconView;
	private VoucherAdapter voucherAdapter;
	/**
	 * The adapter is built over this list in initViews, and reloadVouchers refills this same list
	 * in place. onItemClick indexes it by list position, so it must hold the items last passed to
	 * the adapter, in the same order.
	 */
	private List<Voucher> vouchers = new ArrayList<Voucher>();
	private PTUser user = null;

	
	/**
	 * Must run after setContentView, because every lookup here reads the inflated layout. The
	 * adapter starts over the still-empty vouchers list. The empty layout doubles as a retry
	 * button through onClick.
	 */
	private void initViews(){
		titleText = (TextView)findViewById(R.id.simple_header_title);
		actionText = (TextView)findViewById(R.id.simple_header_action_text);
		iconView = (ImageView)findViewById(R.id.simple_header_action_icon);
		listView = (ListView)findViewById(R.id.list_view);
		emptyLayout = (LinearLayout)findViewById(R.id.empty_layout);
		emptyText = (TextView)findViewById(R.id.text_empty);
		emptyLayout.setOnClickListener(this);
		findViewById(R.id.simple_header_back_icon).setOnClickListener(this);
		findViewById(R.id.simple_header_action).setOnClickListener(this);
		voucherAdapter = new VoucherAdapter(this, vouchers);
		listView.setAdapter(voucherAdapter);
		listView.setOnItemClickListener(this);
		actionText.setVisibility(View.VISIBLE);
		actionText.setText(R.string.voucher_action_text);
		titleText.setText(R.string.title_voucher_list);
	}
	
	/**
	 * Has three outcomes: the network-error empty state, a login request whose result comes back
	 * through the LoginCallback methods below, or a server refresh through VoucherLoadTask.
	 */
	private void checkAndLoad(){
		boolean isConnected = NetworkUtil.isNetworkAvailable(this);
		if(!isConnected){
			emptyText.setText(R.string.voucher_network_error);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}
		user = AccountManager2.getInstance().getCurrentUser();
		// A user without a token is treated the same as no user at all.
		if (user == null || (user != null && user.getPt_token() == null)) {
			AccountManager2.getInstance().login(this);	
		}else{
			// Uses AsyncTask's default executor, while onSuccess starts the same task on
			// THREAD_POOL_EXECUTOR.
			new VoucherLoadTask(DiscountVoucherActivity.this).execute();
		}
	
	}
	
	
	/**
	 * A non-empty list hides the empty layout. An empty list shows the "list empty" text, which
	 * replaces any earlier network-error text.
	 */
	private void refreshList(){
		if(vouchers != null && vouchers.size() > 0){
			if(voucherAdapter == null){
				voucherAdapter = new VoucherAdapter(DiscountVoucherActivity.this, vouchers);
				listView.setAdapter(voucherAdapter);
			}else{
				voucherAdapter.setData(vouchers);
			}
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}else{
			emptyText.setText(R.string.voucher_list_empty);
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Package-private so VoucherLoadTask can call it on the UI thread after saving. It reads only
	 * the local database. The result is the unexpired vouchers from queryVouchers(true), followed
	 * by the unexpired Luck-scope vouchers. For example, 3 general vouchers with 1 expired plus 2
	 * live Luck vouchers give 4 rows. If vouchers1 is null, the list is kept as it was, but
	 * refreshList still runs.
	 */
	final void reloadVouchers(){
		//reload local database
		List<Voucher> vouchers1 = Config.getDatabaseHelper().getVoucherDao().queryVouchers(true);
		List<Voucher> vouchers2 = Config.getDatabaseHelper().getVoucherDao().queryVouchersByScope(VoucherScope.Luck, 0, 1, -1);
		if(vouchers1 != null && vouchers1.size() >= 0){
			vouchers.clear();
			for (Voucher v1 : vouchers1) {
				if (!v1.isExpired()) {
					vouchers.add(v1);
				}
			}
			for (Voucher v2 : vouchers2) {
				if (!v2.isExpired()) {
					vouchers.add(v2);
				}
			}
		}
		refreshList();
	}
	
	@Override
	public Integer remindCode() {
		return 900008;
	}

	@Override
	protected boolean needReset() {
		return true;
	}

	/**
	 * Reloads for every request and result code, so changes made on the detail screen show up
	 * without a network round trip.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		reloadVouchers();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_voucher_list);
		initViews();
		checkAndLoad();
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
			
		case R.id.simple_header_action:
			Intent intent = new Intent(this, DiscountVoucherHistoryActivity.class);
			startActivity(intent);
			break;
			
		// Retries the whole check, so a tap after a network error or an empty result can trigger a
		// login or a fresh fetch.
		case R.id.empty_layout:
			checkAndLoad();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Sends the voucher as the Serializable "voucher" extra, which the detail screen reads first.
	 * Starting it for a result makes onActivityResult reload the list on return.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Voucher voucher = vouchers.get(position);
		
		Intent intent = new Intent(this, DiscountVoucherDetailActivity.class);
		intent.putExtra("voucher", voucher);
		startActivityForResult(intent, 0);
	}

	/**
	 * A cancelled login leaves the screen in its current state.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onSuccess() {
		new VoucherLoadTask(DiscountVoucherActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * The list is left unchanged; only a toast reports the failed login.
	 */
	@Override
	public void onFail(int code) {
		Toast.makeText(this, R.string.voucher_back_error, Toast.LENGTH_SHORT).show();
	}

}
