/*
 * Handles a pick of region. It stores the name and index, then reloads with the loading dialog
 * shown.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.widget.CommonDialog;

class RegionClickListener implements android.widget.AdapterView.OnItemClickListener {

	private final CommonDialog dialog;

	RegionClickListener(GameRechargeFragment rechargeFragment, CommonDialog dialog) {
		this.fragment = rechargeFragment;
		this.dialog = dialog;
	}

	final GameRechargeFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.priceHintText.setText(fragment.regionNames.get(position));
		// Unlike GameTypeClickListener, the product and face-value indexes are kept.
		fragment.selectedRegionIndex = position;

		// Message 2 is the same message GoodsListCallback sends to continue loading.
		fragment.handler.sendEmptyMessage(2);

		fragment.showLoadingDialog(true); //显示加载对话框
		dialog.dismiss();
	};
}
