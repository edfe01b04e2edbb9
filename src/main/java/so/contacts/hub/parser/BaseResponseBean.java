package so.contacts.hub.parser;

/**
 * Base of the answers a JsonRequest reads from a server's JSON.
 */
public class BaseResponseBean {
}
