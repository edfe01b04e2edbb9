/*
 * Registers two message-center businesses for top-up orders, one for QQ top-ups and one for game
 * top-ups. Each differs only in its title string and product type. Both hand parsing and drawing
 * to the shared GameRechargeMessage and open GameRechargeOrderDetailActivity on a tap. Call
 * register before the manager needs to know about top-up orders, since nothing else creates the
 * two items.
 */
package so.contacts.hub.thirdparty.gamerecharge.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.core.Product;
import so.contacts.hub.msgcenter.MessageCenterItem;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderItemBean;
import so.contacts.hub.thirdparty.gamerecharge.bean.GameRechargeOrder;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeOrderDetailActivity;

/**
 * Message-center businesses of top-up orders, one for QQ and one for game top-ups: GameRechargeMessage
 * draws an order, and a tap opens its detail screen. register adds both to OrderMessageManager.
 */
public class GameRechargeOrderItem extends MessageCenterItem {

	/**
	 * Both items are set together inside register, so checking qqItem alone tells whether
	 * registration already ran.
	 */
	private static GameRechargeOrderItem qqItem;
	private static GameRechargeOrderItem gameItem;

	/**
	 * Private, so register is the only way in. Each instance adds itself to OrderMessageManager as
	 * soon as it is built, so building a second one would put a duplicate business in the manager.
	 */
	private GameRechargeOrderItem(Context context, Product product, int title) {
		super(context);
		this.title = title;
		productType = product.getProductType();
		OrderMessageManager.getInstance().addItem(this);
	}

	/**
	 * Synchronized with the null check so that two concurrent first calls cannot build and add
	 * four items. The application context is stored rather than the caller's, so the static items
	 * never hold an Activity alive.
	 */
	public static synchronized void register(Context context) {
		if (qqItem == null) {
			qqItem = new GameRechargeOrderItem(context.getApplicationContext(), Product.qq_recharge,
					R.string.gamerecharge_qq);
			gameItem = new GameRechargeOrderItem(context.getApplicationContext(), Product.game_recharge,
					R.string.order_list_game);
		}
	}

	/**
	 * Only the status is carried over. When GameRechargeMessage cannot parse the order, the status
	 * is the empty string rather than null.
	 */
	@Override
	public PTOrderItemBean parseOrderBean(PTOrderBean order) {
		GameRechargeOrder recharge = GameRechargeMessage.getInstance(context).parseOrder(order);
		PTOrderItemBean item = new PTOrderItemBean();
		item.status = recharge == null ? "" : recharge.status;
		return item;
	}

	/**
	 * Always true, since setEnable below keeps no state to read.
	 */
	@Override
	public boolean getEnable() {
		return true;
	}

	/** Top-ups have no reminder to turn off. */
	@Override
	public void setEnable(boolean enable) {
	}

	/**
	 * The detail screen finds the order by the "order_no" extra alone. A change to that key must
	 * be made on both sides.
	 */
	@Override
	public void click(PTOrderBean order, Activity activity) {
		Intent intent = new Intent(activity, GameRechargeOrderDetailActivity.class);
		intent.putExtra("order_no", order.getOrder_no());
		activity.startActivity(intent);
	}

	/**
	 * Null, so these businesses offer no settings view.
	 */
	@Override
	public View getConfigView(Activity activity) {
		return null;
	}

	/**
	 * Row drawing uses the same GameRechargeMessage instance as parseOrderBean, passing
	 * convertView through for reuse.
	 */
	@Override
	public View getNotifyView(PTOrderBean order, View convertView) {
		return GameRechargeMessage.getInstance(context).getNotifyView(order, convertView);
	}

	/** Top-up messages only wait in the message center; they raise no notification. */
	@Override
	public void handleBusiness(PTMessageBean message) {
	}

	/**
	 * Top-up orders are never treated as expired, whatever their age.
	 */
	@Override
	public boolean isOrderExpire(PTOrderBean order) {
		return false;
	}
}
