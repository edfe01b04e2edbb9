/*
 * The action code goes to the base class, and getNewInstance gives the base class a fresh
 * ActiveHistoryResponse on each call.
 */
package so.contacts.hub.active.bean;

import so.contacts.hub.http.bean.BaseRequestData;

/**
 * Asks the action server for the past activities (action 140001).
 */
public class ActiveHistoryRequest extends BaseRequestData<ActiveHistoryResponse> {

	public ActiveHistoryRequest() {
		super("140001");
	}

	@Override
	protected ActiveHistoryResponse getNewInstance() {
		return new ActiveHistoryResponse();
	}
}
