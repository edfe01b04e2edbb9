/*
 * Callback pair fired at the start and end of a method.
 */
package so.contacts.hub.util;

public interface MethodTraceListener {
	public void onMethodBegin(Object... params);
	
	public void onMethodEnd(Object... params);
}
