/*
 * Holds one order as a plain serializable bean: an order id, a validity flag kept as text, and a
 * position given as latitude and longitude, each read and written through its own getter and
 * setter.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean;

import java.io.Serializable;

/**
 * 快的订单实体
 */
public class KuaidiOrder implements Serializable{

    
    private String orderId;
    private String isValid;
     /**
      * lat and lng are boxed Doubles, so they stay null when no position was set.
      */
     private Double lat;
    private Double lng;

    public String getIsValid()
    {
        return isValid;
    }

    public Double getLat()
    {
        return lat;
    }

    public Double getLng()
    {
        return lng;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public void setIsValid(String isValid)
    {
        this.isValid = isValid;
    }

    public void setLat(Double lat)
    {
        this.lat = lat;
    }

    public void setLng(Double lng)
    {
        this.lng = lng;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

   
  

}
