/*
 * Callback pair that PTHTTP's asynchronous calls answer, exactly one call per request.
 */
package so.contacts.hub.net;

/**
 * Outcome of an asynchronous request, delivered on the main thread.
 */
public interface IResponse {
    void onSuccess(String response);

    void onFail(int error);
}
