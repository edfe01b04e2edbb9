/*
 * Callback telling whether a config fetch applied an operations config.
 */
package so.contacts.hub.ui;

public interface ConfigFetchListener {
    void onRequestFinished(boolean hasOpConfig);
}
