/*
 * Turns a stored PTOrderBean into a top-up order and its summary row. parseOrder reads the JSON in
 * the expand into a GameRechargeOrder and completes its time and state, and getNotifyView fills a
 * new or recycled view from the result. The state text always comes from the order's status code,
 * mapped through PTOrderStatus, and never from the JSON.
 */
package so.contacts.hub.thirdparty.gamerecharge.notify;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParseException;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.thirdparty.gamerecharge.bean.GameRechargeOrder;

/**
 * Reads the top-up orders of the order store: the order behind its expand and the order's
 * summary view (what was topped up and the order's state).
 */
public class GameRechargeMessage {

	private static GameRechargeMessage instance;

	private final Context context;

	private GameRechargeMessage(Context context) {
		// Holding the application context means the static instance does not keep the calling
		// activity alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored.
	 */
	public static synchronized GameRechargeMessage getInstance(Context context) {
		if (instance == null) {
			instance = new GameRechargeMessage(context);
		}
		return instance;
	}

	/**
	 * The top-up order the stored order holds, or null when its expand is not one.
	 */
	public GameRechargeOrder parseOrder(PTOrderBean ptOrder) {
		// A missing order or an empty expand leaves nothing to read.
		if (ptOrder == null || TextUtils.isEmpty(ptOrder.getExpand())) {
			return null;
		}
		GameRechargeOrder order;
		try {
			// Malformed JSON throws JsonParseException, or one of its subclasses, and yields null;
			// JSON null parses to null, which the check below handles.
			order = Config.mGson.fromJson(ptOrder.getExpand(), GameRechargeOrder.class);
		} catch (JsonParseException e) {
			return null;
		}
		if (order == null) {
			return null;
		}
		// A c_time of 0, including one absent from the JSON, is replaced with the order's m_time.
		if (order.c_time == 0) {
			order.c_time = ptOrder.getM_time();
		}
		// Any status in the JSON is overwritten with the text for the order's status code.
		order.status = context.getString(statusText(ptOrder.getStatus_code()));
		return order;
	}

	public View getNotifyView(PTOrderBean ptOrder, View convertView) {
		// convertView is reused when given, so a list can recycle rows; it must come from the same
		// layout, because its ids are looked up.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.gamerecharge_notify_view, null);
		GameRechargeOrder order = parseOrder(ptOrder);
		// Falls back to the generic game title when the expand is unreadable or names no product.
		// The state is set from the status code directly, so it still shows when parseOrder
		// returned null.
		String title = order == null || TextUtils.isEmpty(order.product_name)
				? context.getString(R.string.order_list_game) : order.product_name;
		((TextView) view.findViewById(R.id.gamerecharge_notify_title)).setText(title);
		((TextView) view.findViewById(R.id.gamerecharge_notify_status)).setText(statusText(ptOrder.getStatus_code()));
		return view;
	}

	private static int statusText(int statusCode) {
		PTOrderStatus status = PTOrderStatus.getStatusBeen(statusCode);
		// A null status gets the unknown text.
		if (status == null) {
			return R.string.gamerecharge_status_unknown;
		}
		switch (status) {
		case WAIT_BUYER_PAY:
			return R.string.gamerecharge_status_wait_pay;
		case TRADE_PROCESS:
			return R.string.gamerecharge_status_process;
		case TRADE_SUCCESS:
			return R.string.gamerecharge_status_success;
		case PAY_FAIL:
			return R.string.gamerecharge_status_fail;
		case ORDER_CANCEL:
			return R.string.gamerecharge_status_cancel;
		// Every status not listed above shows the refund text.
		default:
			return R.string.gamerecharge_status_refund;
		}
	}
}
