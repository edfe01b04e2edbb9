/*
 * Forwards a grid click to GuessLikeItemLayout. The clicked position maps to the FunView at the
 * same index of the layout's funViews, which is the list given to the grid adapter.
 */
package so.contacts.hub.cms.guesslike;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.cms.bean.FunView;

class GuessLikeItemClickListener implements AdapterView.OnItemClickListener {

	final GuessLikeItemLayout layout;

	
	GuessLikeItemClickListener(GuessLikeItemLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FunView funView = (FunView) layout.funViews.get(position);

		layout.onItemClicked(funView);
	}
}
