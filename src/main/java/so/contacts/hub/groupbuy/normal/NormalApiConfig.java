/*
 * A single constant: the base address that deals API requests go to.
 */
package so.contacts.hub.groupbuy.normal;

/**
 * Where the group-buy deals API lives. The code names no host for it, so this is a placeholder.
 */
public class NormalApiConfig {

    public static final String BASE_URL = "http://groupbuy.example";
}
