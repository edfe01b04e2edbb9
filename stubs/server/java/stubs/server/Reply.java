package stubs.server;

/**
 * Stand-in server for the app's outside HTTP servers: the status and JSON body a handler answers.
 */
public class Reply {

	public final int status;
	public final String body;
	/** A body that is not text (body is then unused), its type and a cookie to set, or null. */
	public byte[] bytes;
	public String type = "application/json; charset=utf-8";
	public String cookie;

	public Reply(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public static Reply json(Object value) {
		return new Reply(200, Json.write(value));
	}
}
