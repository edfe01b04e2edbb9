/*
 * Base of the open platform's answers, giving each one the code field.
 */
package so.contacts.hub.open.resp;

/**
 * An open platform answer without data: code 0 means done.
 */
public class EmptyResp {

	private int code;

	public int getCode() {
		return code;
	}
}
