/*
 * Serializable, so deals that hold shops can be serialized whole; fields are public and read
 * directly.
 */
package so.contacts.hub.groupbuy.bean;

import java.io.Serializable;

/**
 * A shop where a deal can be used.
 */
public class SimpleBusinessInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String city;
    public String address;
    public double latitude;
    public double longitude;
    public String h5Url;
}
