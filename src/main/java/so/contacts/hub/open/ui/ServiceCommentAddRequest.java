/*
 * Sends a new comment and decides where the user goes after the server answers. The base request
 * gets the response first; only when it returns false is the result code read, and code 0 counts
 * as a successful post. On success the intro screen is flagged to reload. If the form was opened
 * from ServiceIntroduceActivity, the comment list opens with had_commented set and the form
 * closes; otherwise the form returns RESULT_OK so ServiceCommentActivity reloads its list. A
 * nonzero code and a thrown error each only show a toast, leaving the form open.
 */
package so.contacts.hub.open.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.open.core.OpenPlatformRequest;
import so.contacts.hub.open.resp.EmptyResp;
import so.contacts.hub.util.ToastUtil;
import so.contacts.hub.widget.CommEmptyView;

class ServiceCommentAddRequest extends OpenPlatformRequest<EmptyResp> {

	final ServiceCommentAddActivity activity;

	ServiceCommentAddRequest(ServiceCommentAddActivity activity, String urlString,
			Map<String, String> param, Class<EmptyResp> factory,
			Context context, CommEmptyView emptyView) {
		super(urlString, param, factory, context, emptyView);
		this.activity = activity;
	}

	@Override
	public boolean handleResponse(EmptyResp result) {
		if (!super.handleResponse(result)) {
			if (result.getCode() == 0) {
				ServiceIntroduceActivity.shouldRefresh = true;
				ToastUtil.showToast(activity, R.string.open_comment_posted);
				// activityFrom is null when the list screen opened the form, so that path falls to
				// setResult.
				if (ServiceIntroduceActivity.class.getSimpleName().equals(activity.activityFrom)) {
					Intent intent = new Intent(activity,
							ServiceCommentActivity.class);
					intent.putExtra("appname", activity.appName);
					intent.putExtra("appid", activity.appId);

					intent.putExtra("had_commented", true);
					activity.startActivity(intent);
					activity.finish();
				}else {
					// ServiceCommentActivity.onActivityResult treats RESULT_OK for request code 1
					// as the signal to clear and reload its list.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			} else {
				ToastUtil.showToast(activity, R.string.open_comment_refused);
			}
		}
		return true;
	}

	@Override
	public boolean handleError(Throwable error) {
		ToastUtil.showToast(activity, R.string.open_comment_failed);
		return true;
	}

	@Override
	public void showLoading() {
		activity.showLoadingDialog(true);
	}

	@Override
	public void dismissLoading() {
		activity.dismissLoadingDialog();
	}

}
