package so.contacts.hub.msgcenter.bean;

/**
 * An order as its message-center item reads it for display.
 */
public class PTOrderItemBean {
    /** The order's state as shown to the user. */
    public String status;
}
