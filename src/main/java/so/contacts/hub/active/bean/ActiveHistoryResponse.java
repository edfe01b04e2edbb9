/*
 * Adds the list to the base reply; a null active_list is shown by YellowPageActiveHistoryActivity
 * as no history.
 */
package so.contacts.hub.active.bean;

import java.util.ArrayList;

import so.contacts.hub.http.bean.BaseResponseData;

/**
 * The action server's list of past activities, newest first.
 */
public class ActiveHistoryResponse extends BaseResponseData {

	private static final long serialVersionUID = 1L;

	public ArrayList<ActiveHistoryBean> active_list;
}
