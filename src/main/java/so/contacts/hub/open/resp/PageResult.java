/*
 * Generic page bean; Gson fills it through CommentListResp's typed field, so the list holds
 * CommentItem objects.
 */
package so.contacts.hub.open.resp;

import java.util.List;

/**
 * One page of a list: pageNo is the number of its first item, from 1.
 */
public class PageResult<T> {

	private int pageNo;
	private int pageSize;
	/**
	 * Left null when the answer carries no list.
	 */
	private List<T> list;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<T> getList() {
		return list;
	}
}
