/*
 * Abstract fragment contract for taxi pages: title and URL text, plus refresh, close and
 * back-press handling.
 */
package so.contacts.hub.thirdparty.taxi;

import so.contacts.hub.ui.BaseFragment;

public abstract class TaxiBaseFragment extends BaseFragment {

	public abstract String getTitleText();

	public abstract String getUrlText();

	// 刷新内容
	public abstract void onRefresh();

	// 退出该界面
	public abstract void onClose();

	// 处理返回事件
	public abstract void onBackPressed();
}
