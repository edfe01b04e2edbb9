/*
 * Loads one page of comments for ServiceCommentActivity and hands a successful result back to it.
 * The base request sees the response first, and only code 0 updates the activity.
 */
package so.contacts.hub.open.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.open.core.OpenPlatformRequest;
import so.contacts.hub.open.resp.CommentListResp;
import so.contacts.hub.widget.CommEmptyView;

class ServiceCommentRequest extends
		OpenPlatformRequest<CommentListResp> {

	private final ServiceCommentActivity activity;

	ServiceCommentRequest(ServiceCommentActivity activity, 
			String urlString, Map<String, String> param,
			Class<CommentListResp> factory, Context context,
			CommEmptyView emptyView) {
		super(urlString , param, factory, context, emptyView);
		this.activity = activity;
	}

	@Override
	public boolean handleResponse(CommentListResp result) {
		if (!super.handleResponse(result)) {
			if (result.getCode() == 0) {
				// The page must be stored before showComments runs, because that method reads
				// commentPage's page number to tell an empty first page from the end of the list.
				activity.commentPage = result.getData();
				activity.showComments(result.getData());
			}
		}
		return true;
	}

	@Override
	public void showLoading() {
		activity.showLoadingDialog(true);
	}

	@Override
	public void dismissLoading() {
		activity. dismissLoadingDialog();
	}

}
