/*
 * Declares nothing beyond SimpleBusinessInfo except its own serialVersionUID, so it carries
 * exactly its parent's fields.
 */
package so.contacts.hub.groupbuy.bean;

/**
 * A shop with its full details; the deals API's own kind (NormalBusinessInfo) adds them.
 */
public class BusinessInfo extends SimpleBusinessInfo {

    private static final long serialVersionUID = 1L;
}
