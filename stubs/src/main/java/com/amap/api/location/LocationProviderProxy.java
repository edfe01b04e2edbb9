// Stand-in for the location SDK (com.amap.api.location), a device: provider names.
package com.amap.api.location;

public class LocationProviderProxy {

    /** The network provider; callers also pass its value "lbs" directly. */
    public static final String AMapNetwork = "lbs";
}
