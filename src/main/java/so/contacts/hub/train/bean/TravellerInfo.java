/*
 * Serializable so it can travel as an Intent extra, as addPostAddress sends it under "address".
 */
package so.contacts.hub.train.bean;

import java.io.Serializable;

/**
 * A traveller's name and postal address, as the train page hands them to the address form.
 */
public class TravellerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String address;
}
