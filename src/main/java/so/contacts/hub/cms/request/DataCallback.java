/*
 * Receives a single result object whose type is left to the implementer.
 */
package so.contacts.hub.cms.request;

public interface DataCallback {

    public void onResult(Object result);

}
