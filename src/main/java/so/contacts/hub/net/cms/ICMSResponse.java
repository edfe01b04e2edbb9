/*
 * Counterpart of IResponse for CMS requests, whose answer arrives already typed as
 * CMSResponseBaseData.
 */
package so.contacts.hub.net.cms;

import so.contacts.hub.cms.bean.CMSResponseBaseData;

/**
 * Outcome of an asynchronous CMS request; the data is null when the CMS has nothing newer.
 */
public interface ICMSResponse {
    void onSuccess(CMSResponseBaseData data);

    void onFail(int error);
}
