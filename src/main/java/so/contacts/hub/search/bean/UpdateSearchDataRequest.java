/*
 * Requests search data under action code 160001, sending the data_version passed to the
 * constructor and expecting an UpdateSearchDataResponse.
 */
package so.contacts.hub.search.bean;

import so.contacts.hub.http.bean.BaseRequestData;

public class UpdateSearchDataRequest extends BaseRequestData<UpdateSearchDataResponse> {
	public static final String ACTION_CODE= "160001";
	public int data_version;
	public UpdateSearchDataRequest(int data_version) {
		super(ACTION_CODE);
		this.data_version=data_version;
	}

	@Override
	protected UpdateSearchDataResponse getNewInstance() {
		return new UpdateSearchDataResponse();
	}
}
