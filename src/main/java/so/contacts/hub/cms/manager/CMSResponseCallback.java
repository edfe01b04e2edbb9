/*
 * Adapts an asynchronous HTTP result to ICMSResponse. Failures pass the error code through, and
 * successes are parsed and tagged by CMSDataLoader.parseAndMark using the URL saved at
 * construction.
 */
package so.contacts.hub.cms.manager;

import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.net.IResponse;
import so.contacts.hub.net.cms.ICMSResponse;

class CMSResponseCallback implements IResponse {
	private final String responseUrl;
	private final ICMSResponse callback;

	CMSResponseCallback(String responseUrl, ICMSResponse callback) {
		this.responseUrl = responseUrl;
		this.callback = callback;
	}

	@Override
	public void onFail(int error) {
		callback.onFail(error);
	}

	@Override
	public void onSuccess(String responseStr) {
		// cmsData is null when the reply carries no new data, and onSuccess still receives it.
		CMSResponseBaseData cmsData = CMSDataLoader.parseAndMark(responseUrl, responseStr);
		callback.onSuccess(cmsData);
	}
}
