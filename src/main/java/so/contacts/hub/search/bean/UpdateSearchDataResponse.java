/*
 * Holds the reply to UpdateSearchDataRequest: a data_version and three lists of providers, search
 * configs and service pools. The fields are public with no accessors, and any list stays null
 * unless it is filled.
 */
package so.contacts.hub.search.bean;

import java.util.List;

import so.contacts.hub.http.bean.BaseResponseData;
import so.contacts.hub.ui.yellowpage.bean.SearchConfigBean;
import so.contacts.hub.ui.yellowpage.bean.SearchProvider;
import so.contacts.hub.ui.yellowpage.bean.SearchServicePoolBean;

public class UpdateSearchDataResponse extends BaseResponseData {
	
	private static final long serialVersionUID = 1L;

	public int data_version;

	public List<SearchProvider> providerList;
	public List<SearchConfigBean> configList;
	public List<SearchServicePoolBean> servicePoolList;
}
