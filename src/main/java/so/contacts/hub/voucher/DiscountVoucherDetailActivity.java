/*
 * Shows one voucher's details and lets the user apply it. onCreate takes the voucher from the
 * "voucher" extra, or else looks it up by the "voucher_id" extra, and finishes if neither yields
 * one. Otherwise it builds an image loader and calls populateDetails. populateDetails places the
 * voucher card from VoucherAdapter.bindView at the top and then adds label/value rows. Luck-scope
 * vouchers get a different set of rows from all other scopes. For non-Luck vouchers that are
 * neither expired nor used, the action button calls handleVoucherClick. That method routes by
 * scope to a CMS-configured service, or for H5 vouchers opens a link and copies a code. The image
 * loader is released in onDestroy.
 */
package so.contacts.hub.voucher;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.ClickAction;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.ui.yellowpage.YellowPageDetailActivity;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.ToastUtil;
import so.contacts.hub.yellow.data.Voucher;
import so.contacts.hub.yellow.data.Voucher.VoucherScope;
import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

public class DiscountVoucherDetailActivity extends BaseRemindActivity implements View.OnClickListener{
	/**
	 * Holds the first "||" segment of voucher_code once populateDetails has added the code row,
	 * and stays null otherwise. The activity itself is handed to VoucherDetailClickListener.
	 */
	String voucherCode;
	private Voucher voucher;
	private FrameLayout adContainer;
	private ImageLoader imageLoader;
	private View actionButton;
	/**
	 * Must run after imageLoader is built, because bindView receives it. Both containers are
	 * cleared first, so running this again does not stack duplicate cards or rows.
	 */
	private void populateDetails(){
		setTitle(R.string.title_voucher_detail);
		adContainer = (FrameLayout)findViewById(R.id.ad_layout);
		if(adContainer.getChildCount() > 0){
			adContainer.removeAllViews();
		}
		adContainer.addView(VoucherAdapter.bindView(this, imageLoader, null, voucher));
		LinearLayout detailContainer = (LinearLayout)findViewById(R.id.info_container);
		detailContainer.removeAllViews();
		if(voucher != null){
			// Luck vouchers show start time, code and an optional remark. No action-button
			// handling happens in this branch, so the button keeps its layout visibility.
			VoucherScope scope = VoucherScope.parseScope(voucher.scope);
			if(VoucherScope.Luck.equals(scope)){
				{
					View rootInfo = View.inflate(this, R.layout.item_voucher_detail_info, null);
					TextView title = (TextView)rootInfo.findViewById(R.id.text_title);
					TextView value = (TextView)rootInfo.findViewById(R.id.text_value);
					title.setText(R.string.voucher_ts_s_time);
					value.setText(DateUtil.formatDate(voucher.s_time, ""));
					detailContainer.addView(rootInfo);
				}
				
				{
					View rootInfo = View.inflate(this, R.layout.item_voucher_detail_info, null);
					TextView title = (TextView)rootInfo.findViewById(R.id.text_title);
					TextView value = (TextView)rootInfo.findViewById(R.id.text_value);
					title.setText(R.string.voucher_ts_code);
					value.setText(voucher.voucher_code);
					detailContainer.addView(rootInfo);
				}
				
				if(!TextUtils.isEmpty(voucher.voucher_remark)){
					View rootInfo = View.inflate(this, R.layout.item_voucher_detail_info, null);
					TextView title = (TextView)rootInfo.findViewById(R.id.text_title);
					TextView value = (TextView)rootInfo.findViewById(R.id.text_value);
					// The remark is split on a literal "||", and only exactly two parts give a
					// row. For example, "A||B" shows title "A：" and value "B", while "A" or
					// "A||B||C" adds nothing. The colon is the full-width form.
					String[] remarks = voucher.voucher_remark.split("\\|\\|");
					if(remarks.length == 2){
						title.setText(remarks[0] + "：");
						value.setText(remarks[1]);
						detailContainer.addView(rootInfo);
					}
					
				}
				
			}else{
				if(!TextUtils.isEmpty(voucher.activity_name)){
					View rootInfo = View.inflate(this, R.layout.item_voucher_detail_info, null);
					TextView title = (TextView)rootInfo.findViewById(R.id.text_title);
					TextView value = (TextView)rootInfo.findViewById(R.id.text_value);
					title.setText(R.string.voucher_name);
					value.setText(voucher.activity_name);
					detailContainer.addView(rootInfo);
				}
				
				if(!TextUtils.isEmpty(voucher.voucher_code)){
					// Only the part before the first "||" is shown. For example, "X||Y" shows "X",
					// while "||Y" leaves an empty first segment and adds no row.
					String[] subcodes = voucher.voucher_code.split("\\|\\|");
					if(!TextUtils.isEmpty(subcodes[0])){
						View rootInfo = View.inflate(this, R.layout.item_voucher_detail_info, null);
						TextView title = (TextView)rootInfo.findViewById(R.id.text_title);
						TextView value = (TextView)rootInfo.findViewById(R.id.text_value);
						if(subcodes.length >= 1){
							title.setText(R.string.voucher_code);
							 voucherCode = subcodes[0];
							value.setText(voucherCode);
							value.setOnClickListener(new VoucherDetailClickListener(DiscountVoucherDetailActivity.this));
							detailContainer.addView(rootInfo);
						}
						
					}
				}
			
				{
					View rootInfo = View.inflate(this, R.layout.item_voucher_detail_info, null);
					TextView title = (TextView)rootInfo.findViewById(R.id.text_title);
					TextView value = (TextView)rootInfo.findViewById(R.id.text_value);
					title.setText(R.string.voucher_s_time);
					// Non-Luck vouchers show get_time under this label, where Luck vouchers show
					// s_time.
					value.setText(DateUtil.formatDate(voucher.get_time, ""));
					detailContainer.addView(rootInfo);
				}
					
				if(!TextUtils.isEmpty(voucher.voucher_remark)){
					View rootInfo = View.inflate(this, R.layout.item_voucher_detail_info, null);
					TextView title = (TextView)rootInfo.findViewById(R.id.text_title);
					TextView value = (TextView)rootInfo.findViewById(R.id.text_value);
					title.setText(R.string.voucher_desc);
					value.setText(voucher.voucher_remark);
					detailContainer.addView(rootInfo);
				}
				
				actionButton = findViewById(R.id.btn_action);
				// The click listener is attached only while the voucher is still usable, so a
				// hidden button never reaches handleVoucherClick.
				if(voucher.isExpired() || voucher.isUsed()){
					actionButton.setVisibility(View.GONE);
				}else{
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setOnClickListener(this);
				}
			
			}
			
			
		}
	}
	
	/**
	 * Static and public so any screen can apply a voucher. A null voucher or scope does nothing.
	 * The scope string is compared with each VoucherScope.value(). Most scopes look up a fixed CMS
	 * service id in the local database. Only when that service exists is Config.voucherId set to
	 * this voucher and the service's click action dispatched. An unmatched scope or a missing
	 * service does nothing.
	 */
	public static void handleVoucherClick(Context context, Voucher voucher){
		if(voucher == null || voucher.scope == null){
			return;
		}
		if(voucher.scope.equals(VoucherScope.Huafei.value())){
			FunView view = Config.getDatabaseHelper().getCmsDataDao().getServiceById(61);
			if(view != null){
				Config.voucherId = voucher.id;
				ActionDispatcher.dispatch(context, view.getClick_action(), view.getId());
			}
			
		}else if(voucher.scope.equals(VoucherScope.Movie.value())){
			FunView view = Config.getDatabaseHelper().getCmsDataDao().getServiceById(56);
			if(view != null){
				Config.voucherId = voucher.id;
				ActionDispatcher.dispatch(context, view.getClick_action(), view.getId());
			}
		}else if(voucher.scope.equals(VoucherScope.Flow.value())){
			FunView view = Config.getDatabaseHelper().getCmsDataDao().getServiceById(1005);
			if(view != null){
				Config.voucherId = voucher.id;
				ActionDispatcher.dispatch(context, view.getClick_action(), view.getId());
			}
		}else if(voucher.scope.equals(VoucherScope.H5.value())){
			// H5 vouchers carry three "||" parts in voucher_code: code, page title and link. For
			// example, "C||T||L" opens L in YellowPageDetailActivity titled T and copies C. An
			// empty code does nothing, and any other part count shows a toast.
			ClickAction action = new ClickAction();
			if (!TextUtils.isEmpty(voucher.voucher_code)) {
				String[] infos = voucher.voucher_code.split("\\|\\|");
				if (infos.length == 3) {
					action.setClick_link(infos[2]);
					action.setClick_activity(YellowPageDetailActivity.class.getName());
					action.setClick_type(2);
					action.setShow_title(infos[1]);
					ActionDispatcher.dispatch(context, action, 0L);
					copyToClipboard(context, infos[0]);
				} else {
					// 活动优惠券码未下发或格式错误
					ToastUtil.showToast(context, R.string.voucher_black_code);
				}
			}
			
		}else if(voucher.scope.equals(VoucherScope.QQ.value())){
			FunView view = Config.getDatabaseHelper().getCmsDataDao().getServiceById(1015);
			if(view != null){
				Config.voucherId = voucher.id;
				ActionDispatcher.dispatch(context, view.getClick_action(), view.getId());
			}
		}else if(voucher.scope.equals(VoucherScope.Game.value())){
			FunView view = Config.getDatabaseHelper().getCmsDataDao().getServiceById(1016);
			if(view != null){
				Config.voucherId = voucher.id;
				ActionDispatcher.dispatch(context, view.getClick_action(), view.getId());
			}
		}
	}
	
	/**
	 * Puts the string on the system clipboard as plain text labelled "text", then confirms with a
	 * toast.
	 */
	static void copyToClipboard(Context context, String s) {
	    ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	    ClipData clip = ClipData.newPlainText("text", s);
	    manager.setPrimaryClip(clip);
	    CommonUtils.showToast(context, R.string.brithday_copy_success, false);
	  }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voucher_detail);
		if(getIntent() != null){
			voucher = (Voucher)getIntent().getSerializableExtra("voucher");
			if(voucher == null){
				// Falls back to the database when no Serializable voucher was passed. If the id
				// extra is absent, the lookup uses -1.
				long voucherId = getIntent().getLongExtra("voucher_id", -1L);
				voucher = Config.getDatabaseHelper().getVoucherDao().queryVoucherById(voucherId);
			}
		}
		if(voucher == null){
			finish();
		}else{
			imageLoader = new ImageLoaderBuilder(this).build();
			populateDetails();
		}		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loader exists only if onCreate found a voucher, because finishing early skips
		// building it.
		if (imageLoader != null) {
			imageLoader.release();
		}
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
		case R.id.btn_action:
			handleVoucherClick(this, voucher);
			break;
		}
		
	}

}
