/*
 * Callback for the two kinds of text OwnerMessageHandler delivers, each method called on that
 * handler's looper thread.
 */
package so.contacts.hub.util;

/**
 * Takes the texts OwnerMessageHandler hands over on its looper: a message (what 0) or a result
 * (what 1).
 */
public interface MessageReceiver {

    void processMessage(String message);

    void processResult(String result);
}
