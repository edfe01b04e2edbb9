/*
 * Callback run once an operation has finished; it carries no result.
 */
package so.contacts.hub.util;

public interface SimpleCallback {
	public void onFinishOperation();
}
