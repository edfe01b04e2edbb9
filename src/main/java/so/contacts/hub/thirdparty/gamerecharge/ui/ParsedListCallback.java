/*
 * Applies the loaded game catalogue to the fragment by adding its entries as game types, then
 * sends message 1 to continue.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import java.util.List;

import so.contacts.hub.thirdparty.gamerecharge.parse.Catalog;
import so.contacts.hub.thirdparty.gamerecharge.parse.CatalogListData;
import so.contacts.hub.util.MethodTraceListener;

class ParsedListCallback implements MethodTraceListener {

	ParsedListCallback(GameRechargeFragment fragment) {
		this.fragment = fragment;
	}

	final GameRechargeFragment fragment;
	

	@Override
	public void onMethodBegin(Object... params) {

	};

	@Override
	public void onMethodEnd(Object... result) {
		if (result != null && result.length > 0 && result[0] != null) {
			CatalogListData catalogListData = (CatalogListData) result[0];

			List<Catalog> catelogList = catalogListData.getList();
			if (catelogList != null && catelogList.size() > 0) {
				// The loading dialog stays open after types are added. It closes only on the empty
				// or null paths.
				fragment.addGameTypes(catelogList);

			} else {
				// 关闭加载
				fragment.dismissLoadingDialog();
			}
			// Message 1 is sent even when the list is empty, but not when the result itself is
			// null.
			fragment.handler.sendEmptyMessage(1);
		}else{
			//解析返回为空
			fragment.dismissLoadingDialog();
		}

	};

}
