package stubs.server;

/**
 * Stand-in server for the app's outside HTTP servers: the status and JSON body a handler answers.
 */
public class Reply {

	public final int status;
	public final String body;

	public Reply(int status, String body) {
		this.status = status;
		this.body = body;
	}

	public static Reply json(Object value) {
		return new Reply(200, Json.write(value));
	}
}
