/*
 * Moves ServiceCommentActivity to its next page when the list asks for more, then requests it.
 */
package so.contacts.hub.open.ui;

import so.contacts.hub.widget.CustomListView.OnLoadMoreListener;

class ServiceCommentLoadMoreListener implements OnLoadMoreListener {

	final ServiceCommentActivity activity;

	ServiceCommentLoadMoreListener(ServiceCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// Adds 15 (the page size) rather than 1, so page numbers run 1, 16, 31, and showComments
		// uses a number of 15 or more to tell a later page from the first.
		activity.commentPage.setPageNo(activity.commentPage.getPageNo() + 15);
		activity.requestComments();
	}
}
