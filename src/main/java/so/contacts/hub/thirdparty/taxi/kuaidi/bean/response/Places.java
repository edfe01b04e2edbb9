/*
 * Public fields with no logic. lat and lng are boxed and may be null, and unboxing a null throws
 * NullPointerException.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * A popular pick-up place of a city.
 */
public class Places implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public Double lat;
    public Double lng;
}
