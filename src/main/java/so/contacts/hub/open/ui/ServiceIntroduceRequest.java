/*
 * Fetches the app summary for ServiceIntroduceActivity and passes the data to bindIntroduce. The
 * base request handles the response first, and only code 0 binds. The loading dialog is shown and
 * dismissed through the activity.
 */
package so.contacts.hub.open.ui;

import android.content.Context;

import java.util.Map;

import so.contacts.hub.open.core.OpenPlatformRequest;
import so.contacts.hub.open.resp.ServiceIntroduceResp;
import so.contacts.hub.widget.CommEmptyView;

class ServiceIntroduceRequest extends
		OpenPlatformRequest<ServiceIntroduceResp> {

	final ServiceIntroduceActivity activity;

	ServiceIntroduceRequest(ServiceIntroduceActivity activity,
			String urlString, Map<String, String> param,
			Class<ServiceIntroduceResp> factory, Context context,
			CommEmptyView emptyView) {
		super(urlString, param, factory, context, emptyView);
		this.activity = activity;
	}

	@Override
	public boolean handleResponse(ServiceIntroduceResp result) {
		if (!super.handleResponse(result)) {
			if (result.getCode() == 0) {
				// getData may be null, which bindIntroduce ignores, leaving the flag set for
				// another try.
				activity.bindIntroduce(result.getData());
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
		activity.dismissLoadingDialog();
	}
}
