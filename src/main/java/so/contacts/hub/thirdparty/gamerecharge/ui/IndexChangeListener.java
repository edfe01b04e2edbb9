/*
 * Scrolls the game list to the section that matches the letter touched on the index bar.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import so.contacts.hub.widget.IndexBarContacts;

class IndexChangeListener implements IndexBarContacts.OnIndexChangeListener {

	IndexChangeListener(GameSelectActivity activity) {
		this.activity = activity;
	}

	final GameSelectActivity activity;

	@Override
	public void onChange(int id, String text) {

		if (activity.adapter == null) {
			return;
		}
		// 根据字母表索引到sections中查到对应的位置
		if (text.length() > 1) {
			// Keys are at most two characters, so "ABC" is looked up as "AB" and a single
			// character is used as it is.
			text = text.substring(0, 2);
		}
		int position = -1;
		if (activity.sectionIndexes != null && activity.sectionIndexes.containsKey(text)) {
			position = activity.sectionIndexes.get(text);
		}
		// A key missing from sectionIndexes leaves the list where it was.
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
