/*
 * Receives the catalog list for the recharge screen. A result gives the fragment its categories
 * and posts message 1, so RechargeHandler goes on to loadGoodsList. A missing result closes the
 * loading dialog and ends the chain.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import so.contacts.hub.thirdparty.gamerecharge.parse.CatalogListData;
import so.contacts.hub.util.MethodTraceListener;

class ChannelListCallback implements MethodTraceListener {
    
    final GameRechargeFragment2 fragment;

    ChannelListCallback(GameRechargeFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onMethodBegin(Object... paras) {

    }

    @Override
    public void onMethodEnd(Object... paras) {
        if (paras == null || paras.length <= 0 || paras[0] == null) {
            fragment.dismissLoadingDialog();
            return;
        }
        CatalogListData data = (CatalogListData) paras[0];
        fragment.categories = data.getList();
        fragment.handler.sendEmptyMessage(1);
    }
}
