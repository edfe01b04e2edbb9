/*
 * Adapts GroupBuyManager search callbacks to a ResultListener by posting through
 * ContentConfigManager.notifyResult with RESULT_MORE_SEARCHED. On success the result object is
 * cast to a list of GroupBuyGoodsInfoBySearch. On failure a null list is posted under the same
 * type, so listeners detect an error by checking for null rather than by the type.
 */
package so.contacts.hub.cms.manager;

import java.util.List;

import so.contacts.hub.groupbuy.GroupBuyCallback;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;

class GoodsSearchCallback implements GroupBuyCallback {
	final ContentConfigManager manager ;
	private final ResultListener listener;
	GoodsSearchCallback(ContentConfigManager contentConfigManager,
			ResultListener listener) {
		manager = contentConfigManager;
		this.listener = listener;
	}

    public void onSearchResult(List<GroupBuyGoodsInfoBySearch> result) {
        manager.notifyResult(listener, result,
                ContentConfigManager.RESULT_MORE_SEARCHED);
    }

    @Override
    public void onFailure(String msg) {
        manager.notifyResult(listener, null,
                ContentConfigManager.RESULT_MORE_SEARCHED);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object bean) {
        onSearchResult((List<GroupBuyGoodsInfoBySearch>) bean);
    }

}
