/*
 * Data bean that Gson fills from the comment list's JSON; it has getters only.
 */
package so.contacts.hub.open.resp;

/**
 * One comment: the commenter (masked by the server), the score on the 0-100 scale, the text and
 * when it was written.
 */
public class CommentItem {

	private String accName;
	/**
	 * Whole points out of 100; CommentAdapter divides this by 20 for the stars.
	 */
	private int score;
	private String content;
	private String createTime;

	public String getAccName() {
		return accName;
	}

	public int getScore() {
		return score;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
