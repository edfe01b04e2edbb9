/*
 * Last step of the nearby search: it turns the place-search result into a SmartNearInfo and hands
 * that to NearSearchUtil.saveNearInfo. The SmartNearInfo records the request fields, the geocoded
 * location, the category, the receive time, the total shop count and up to three places. A null or
 * empty result list stores nothing.
 */
package so.contacts.hub.smartscene.near;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.contacts.hub.search.SearchCallback;
import so.contacts.hub.search.Solution;
import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemDianping;

class NearResultHandler implements SearchCallback
{
    private final LocationSearchCallback owner;
    /**
     * The location fields hold the values LocationSearchCallback passed on, with the city already
     * shortened by one character.
     */
    private final double locLatitude;
    private final double locLongtitude;
    private final String locCity;
    private final String address;
    private final String nearBySource;
    private final String category;
    private final String expiredDate;
    private final int notifyType;

    NearResultHandler(LocationSearchCallback owner, String nearBySource, String address,
            int notifyType, String expiredDate, String locCity, double latitude,
            double longitude, String category)
    {
        this.owner = owner;
        this.nearBySource = nearBySource;
        this.address = address;
        this.notifyType = notifyType;
        this.expiredDate = expiredDate;
        this.locCity = locCity;
        this.locLatitude = latitude;
        this.locLongtitude = longitude;
        this.category = category;
    }

    @Override
    public void onResult(Solution solution,
            Map<Integer, List<YelloPageItem>> countMap,List<YelloPageItem> itemList, boolean hasNextPage)
    {
        if (itemList == null || itemList.size() == 0)
        {
            DebugLog.logInfo("NearSearchUtil", "addNearBySearchData itemList is null.");
            return;
        }
        
        SmartNearInfo nearInfo = new SmartNearInfo();
        nearInfo.setNearBySource(nearBySource);
        nearInfo.setAddress(address);
        nearInfo.setNotifyType(notifyType);
        nearInfo.setExpiredDate(expiredDate);
        
        nearInfo.setLocCity(locCity);
        nearInfo.setLocLatitude(locLatitude);
        nearInfo.setLocLongtitude(locLongtitude);
        
        nearInfo.setCategory(category);
        nearInfo.setReceiveTime(System.currentTimeMillis());
        // shopSize is the full result count, while the stored list is capped at three. For 7
        // results, shopSize is 7 and nearInfoList holds items 0 to 2.
        nearInfo.setShopSize(itemList.size());
        List<YellowPageItemDianping> nearInfoList = new ArrayList<YellowPageItemDianping>();
        int size = itemList.size() > 3 ? 3 : itemList.size();
        for (int i = 0; i < size; i++)
        {
            // Each kept item must be a YellowPageItemDianping; otherwise the cast throws
            // ClassCastException and nothing is saved.
            nearInfoList.add((YellowPageItemDianping) itemList.get(i));
        }
        nearInfo.setNearInfoList(nearInfoList);
        
        NearSearchUtil.saveNearInfo(nearInfo);
    }

    
}
