/*
 * Public fields with no logic. Serializable, so a city can be passed in an Intent or Bundle as it
 * is.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean;

import java.io.Serializable;

/**
 * A city the taxi server takes orders in.
 */
public class KuaidiCity implements Serializable {

    /**
     * Fixed at 1, so serialized cities stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String cityCode;
    public String cityName;
}
