/*
 * Plain holder of a nearby-search result. Only the address, category, notify type and shop size
 * can be read back. The source, expiry date, city and position of the search, receive time and
 * shop list are only set, so they leave the object only when it is stored whole, as JSON.
 */
package so.contacts.hub.smartscene.near;

import java.util.List;

import so.dratavia.findplug.YellowPageItemDianping;

/**
 * What a nearby search found around an address (the first shops and how many there were), kept
 * as the expand JSON of a Product.near order.
 */
public class SmartNearInfo
{
    private String nearBySource;
    private String address;
    private int notifyType;
    private String expiredDate;
    private String locCity;
    private double locLatitude;
    private double locLongtitude;
    private String category;
    private long receiveTime;
    /**
     * Set on its own and never derived from nearInfoList, so the two can disagree.
     */
    private int shopSize;
    private List<YellowPageItemDianping> nearInfoList;

    public String getAddress()
    {
        return address;
    }

    public String getCategory()
    {
        return category;
    }

    public int getNotifyType()
    {
        return notifyType;
    }

    public int getShopSize()
    {
        return shopSize;
    }

    public void setNearBySource(String nearBySource)
    {
        this.nearBySource = nearBySource;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setNotifyType(int notifyType)
    {
        this.notifyType = notifyType;
    }

    public void setExpiredDate(String expiredDate)
    {
        this.expiredDate = expiredDate;
    }

    public void setLocCity(String locCity)
    {
        this.locCity = locCity;
    }

    public void setLocLatitude(double locLatitude)
    {
        this.locLatitude = locLatitude;
    }

    public void setLocLongtitude(double locLongtitude)
    {
        this.locLongtitude = locLongtitude;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public void setReceiveTime(long receiveTime)
    {
        this.receiveTime = receiveTime;
    }

    public void setShopSize(int shopSize)
    {
        this.shopSize = shopSize;
    }

    public void setNearInfoList(List<YellowPageItemDianping> nearInfoList)
    {
        this.nearInfoList = nearInfoList;
    }
}
