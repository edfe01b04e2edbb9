/*
 * Built by parseRegions, which always sets districts, possibly to an empty list.
 */
package so.contacts.hub.groupbuy.bean;

import java.util.ArrayList;

/**
 * The districts of one city that have deals.
 */
public class GroupBuyRegion {

    public ArrayList<GroupBuyDistrict> districts;
}
