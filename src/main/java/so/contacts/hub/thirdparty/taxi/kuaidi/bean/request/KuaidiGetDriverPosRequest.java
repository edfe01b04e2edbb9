/*
 * Describes a driver-position request for one order, carrying orderId and pmob. The base class
 * supplies signing and transport to ApiConstants.getDriverPosUrl, and replies become
 * KuaidiGetDriverPosResponse through Config's Gson.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiGetDriverPosResponse;

/**
 * 
 * 司机位置获取实体
 */

public  class KuaidiGetDriverPosRequest extends KuaidiBaseRequest<KuaidiGetDriverPosResponse>
        implements Serializable
{
  
    /**
     * Both fields are objects, so any left unset is null and is omitted rather than sent as a
     * default value.
     */
    private Long orderId;
    private String pmob;

    public Long getOrderId()
    {
        return orderId;
    }

    public String getPmob()
    {
        return pmob;
    }

    public void setOrderId(Long orderId)
    {
        this.orderId = orderId;
    }

    public void setPmob(String pmob)
    {
        this.pmob = pmob;
    }

    @Override
    protected KuaidiGetDriverPosResponse fromJson(String json)
    {
        return Config.mGson.fromJson(json, KuaidiGetDriverPosResponse.class);
    }
    
    

    @Override
    public String getApiUrl()
    {
        // This endpoint is distinct from driverPosUrl, which KuaidiQueryTaxiRequest uses.
        return ApiConstants.getDriverPosUrl;
    }

    @Override
    protected KuaidiGetDriverPosResponse getNewInstance()
    {
        return new KuaidiGetDriverPosResponse();
    }

   

}
