/*
 * Answer of the comment list request: the code plus one page of comments in data.
 */
package so.contacts.hub.open.resp;

public class CommentListResp extends EmptyResp {

	private PageResult<CommentItem> data;

	public PageResult<CommentItem> getData() {
		return data;
	}
}
