/*
 * Plain holder filled by GroupBuyResponse.parseRegions, which gives neighborhoods an empty list
 * rather than null.
 */
package so.contacts.hub.groupbuy.bean;

import java.util.ArrayList;

/**
 * A district and the names of its neighborhoods.
 */
public class GroupBuyDistrict {

    public String districtName;
    public ArrayList<String> neighborhoods;
}
