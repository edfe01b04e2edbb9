/*
 * Shows one game top-up order. The stored order is looked up by the order number the base activity
 * holds and parsed into a top-up order, and the detail views are then filled from both objects.
 * The provider's number is underlined and dials the phone when tapped.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.smartscene.BaseDetailAcitvity;
import so.contacts.hub.thirdparty.gamerecharge.bean.GameRechargeOrder;
import so.contacts.hub.thirdparty.gamerecharge.notify.GameRechargeMessage;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.DateUtil;

public class GameRechargeOrderDetailActivity extends BaseDetailAcitvity  implements View.OnClickListener{


	private GameRechargeOrder order;
	private PTOrderBean ptOrder;
	private TextView cpNumberView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_game_recharge_order_details);
		
		// An empty order number, or no matching stored order, closes the activity before any view
		// is filled.
		if (TextUtils.isEmpty(order_no)) {
			finish();
			return;	
		}
				
		ptOrder = OrderMessageManager.getInstance().getOrderByOrderNo(order_no);
		if (ptOrder == null) {
			finish();
			return;			
		}
		// The parse may return null; initViews then still shows the notify view from ptOrder but
		// skips filling the details.
		order = GameRechargeMessage.getInstance(this).parseOrder(ptOrder);
		
		initViews();
	}
	
	private void initViews() {
		setTitle(R.string.gamerecharge_order_detail_title);
		LinearLayout notifyContainer = (LinearLayout) findViewById(R.id.common_notify_view);
		notifyContainer.addView(GameRechargeMessage.getInstance(this).getNotifyView(ptOrder, null));
		
		if (order != null) {
			fillOrderDetails();
		}
	}
	
	/**
	 * The stored price is in cents and is shown as a float, so 1050 fills total_price with 10.5.
	 */
	private void fillOrderDetails() {
		((TextView)findViewById(R.id.game_recharge_order_status_txt)).setText(order.getOrderStatus());
		
		((TextView)findViewById(R.id.game_recharge_totle_txt)).setText(getString(R.string.total_price, (float)ptOrder.getPrice() / 100));
		((TextView)findViewById(R.id.game_recharge_order_id_txt)).setText(ptOrder.getOrder_no());
		((TextView)findViewById(R.id.game_recharge_order_time_txt)).setText(DateUtil.formatDate(order.c_time, "yyyy-MM-dd HH:mm"));
		
		// Types 1, 2 and 3 pick the currency label; any other value leaves the text the layout
		// gave it.
		switch (order.charge_type) {
		case 1:
			((TextView)findViewById(R.id.game_recharge_order_person_txt)).setText(R.string.gamerecharge_qb);
			break;
			
		case 2:
			((TextView)findViewById(R.id.game_recharge_order_person_txt)).setText(R.string.gamerecharge_B_currency);
			break;
			
		case 3:
			((TextView)findViewById(R.id.game_recharge_order_person_txt)).setText(R.string.gamerecharge_G_currency);
			break;
			
		default:
			break;
		}
		
		((TextView)findViewById(R.id.game_recharge_order_qq_txt)).setText(order.account);
		((TextView)findViewById(R.id.game_recharge_order_goods_txt)).setText(ptOrder.getCp_name());
		// This is kept as a field so onClick can read the shown number back.
		cpNumberView = (TextView)findViewById(R.id.game_recharge_order_client_txt);
		cpNumberView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		cpNumberView.setText(ptOrder.getCp_number());	
		cpNumberView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.game_recharge_order_client_txt:
			// The number is read from the view, so a tap does nothing when that text is empty.
			String number = cpNumberView.getText().toString();
			if(!TextUtils.isEmpty(number))
			ActionDispatcher.callPhone(this, number);
			break;
		}
		
	}
}
