/*
 * At construction, fills in the city as a query parameter, and the coordinates too when a position
 * is known. The city is kept for the caller.
 */
package so.contacts.hub.net.cms;

import android.text.TextUtils;

import so.contacts.hub.net.SimpleRequestData;
import so.dratavia.findplug.LBSServiceGaode;

/**
 * A CMS request: the CMS answers for the app's city (the chosen one, else the located one) and,
 * once located, for the position.
 */
public class CMSRequestData extends SimpleRequestData {

    private final String city;

    public CMSRequestData() {
        String chosen = LBSServiceGaode.getLocCity();
        city = TextUtils.isEmpty(chosen) ? LBSServiceGaode.getCity2() : chosen;
        setParam("city", city);
        // 0,0 is taken as no fix yet; the coordinates go in only when either one is nonzero.
        if (LBSServiceGaode.getLocLatitude() != 0 || LBSServiceGaode.getLocLongitude() != 0) {
            setParam("latitude", String.valueOf(LBSServiceGaode.getLocLatitude()));
            setParam("longitude", String.valueOf(LBSServiceGaode.getLocLongitude()));
        }
    }

    public String getCity() {
        return city;
    }
}
