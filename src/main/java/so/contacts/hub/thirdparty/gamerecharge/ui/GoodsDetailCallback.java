/*
 * Applies a loaded recharge template to the fragment. The pipe-separated region and face-value
 * strings are turned into the option lists that RegionClickListener and AmountClickListener read
 * by position. The labels for the current selection are filled in along the way. Face-value labels
 * depend on goodsList and selectedGoodsIndex, so the product list must already be loaded.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import so.contacts.hub.thirdparty.gamerecharge.parse.TemplateData;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.MethodTraceListener;

class GoodsDetailCallback implements MethodTraceListener {

	GoodsDetailCallback(GameRechargeFragment fragment) {
		this.fragment = fragment;
	}

	final GameRechargeFragment fragment;

	@Override
	public void onMethodBegin(Object... params) {
	};

	@Override
	public void onMethodEnd(Object... result) {
		// 关闭加载
		fragment.dismissLoadingDialog();

		// When the result is null or empty, only the loading dialog is closed and all earlier
		// lists and labels stay as they were.
		if (result != null && result.length > 0 && result[0] != null) {
			TemplateData data = (TemplateData) result[0];
			fragment.rechargeInfo = data.getTemplate();
			if (fragment.rechargeInfo != null) {
				String regionValue = fragment.rechargeInfo.getRegions();
				String parvalueValue = fragment.rechargeInfo.getParvalues();
				if (!TextUtils.isEmpty(regionValue)) {// 显示区域
					if (fragment.regionNames == null) {
						fragment.regionNames = new ArrayList<String>();
					} else {
						fragment.regionNames.clear();
					}

					// split takes a regex, so the pipe is escaped to split on the literal
					// character.
					String[] regions = regionValue.split("\\|");
					if (regions != null) {
						fragment.regionLayout.setVisibility(View.VISIBLE);

						int addedIndex = 0;//为了避免区域名称有空情况，值得索引不连续
						for (String region : regions) {
							if (!TextUtils.isEmpty(region)) {
                                // Indexes count only non-empty names. For "A||B", B gets index 1,
                                // which matches its position in regionNames and in the picker.
                                if (addedIndex == fragment.selectedRegionIndex) {
                                    fragment.priceHintText.setText(region);
                                }
                                fragment.regionNames.add(region);
                                addedIndex++;
							}
						}
					}
				} else {
					// When there are no regions, the region row is hidden and the old names and
					// label are cleared so stale picks cannot be shown.
					fragment.regionLayout.setVisibility(View.GONE);
					if (fragment.regionNames != null) {
						fragment.regionNames.clear();
					}
					fragment.priceHintText.setText("");
				}

				if (!TextUtils.isEmpty(parvalueValue)) {
					if (fragment.parvalueNames == null) {
						fragment.parvalueNames = new ArrayList<String>();
					} else {
						fragment.parvalueNames.clear();
					}

					String[] parvalues = parvalueValue.split("\\|");
					if (parvalues != null) {
						int addedIndex = 0;
						for (String value : parvalues) {
							if (!TextUtils.isEmpty(value)) {
								// Each entry is a multiplier of the product's face value. With
								// face value 10, entry 5 becomes the label 50 followed by the
								// unit. AmountClickListener divides the label back down to 5.
								int amountInt = AmountCalculator.parseIntAmount(value);

                                // The payment price is set from the raw multiplier, not from the
                                // label value.
                                if (addedIndex == fragment.selectedParvalueIndex) {
									// 当前选中的面值
									fragment.denominationText.setText((fragment.goodsList.get(fragment.selectedGoodsIndex).getParvalue() * amountInt) + fragment.rechargeInfo.getUnit());
									fragment.setPaymentPrices(amountInt);
								}

                                fragment.parvalueNames.add((fragment.goodsList.get(fragment.selectedGoodsIndex).getParvalue() * amountInt) + fragment.rechargeInfo.getUnit());
                                addedIndex++;
							}
						}

						// Called after the list is complete, so the options are built from every
						// label.
						fragment.initParvalueOptions();
					}
				} else {
					// Without face values, the old labels and the shown denomination are cleared.
					if (fragment.parvalueNames != null) {
						fragment.parvalueNames.clear();
					}
					fragment.denominationText.setText("");
				}
			}
		}
	}
}
