/*
 * Generic callback that delivers a typed result on success, or an integer error code on failure.
 */
package so.contacts.hub.account;

public interface ResultCallback<T> {
	void onSuccess(T result);
	void onError(int errCode);
}
