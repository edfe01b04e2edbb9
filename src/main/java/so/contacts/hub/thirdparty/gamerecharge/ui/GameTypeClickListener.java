/*
 * Handles a pick of game type. It updates the type label and hint, resets every dependent
 * selection, and starts a reload with the loading dialog shown.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.R;
import so.contacts.hub.widget.CommonDialog;

class GameTypeClickListener implements android.widget.AdapterView.OnItemClickListener {

	private final CommonDialog dialog;

	GameTypeClickListener(GameRechargeFragment fragment, CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	final GameRechargeFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.gameTypeText.setText(fragment.gameTypeNames.get(position));
		// The hint is hidden when the type name contains the tv_game string and shown for every
		// other type.
		if(fragment.gameTypeNames.get(position).contains(fragment.getActivity().getString(R.string.tv_game))){
			fragment.gameTypeHintText.setVisibility(View.GONE);
		}else{
			fragment.gameTypeHintText.setVisibility(View.VISIBLE);
		}
		fragment.selectedGameTypeIndex = position;

		// Product, region and face-value indexes point into lists from the old type, so they
		// restart at the first entry.
		fragment.selectedGoodsIndex = 0;
		fragment.selectedRegionIndex = 0;
		fragment.selectedParvalueIndex = 0;

		// Sends message 1, the same message ParsedListCallback sends after it adds game types.
		fragment.handler.sendEmptyMessage(1);

		fragment.showLoadingDialog(true); //显示加载对话框
		dialog.dismiss();
	};
}
