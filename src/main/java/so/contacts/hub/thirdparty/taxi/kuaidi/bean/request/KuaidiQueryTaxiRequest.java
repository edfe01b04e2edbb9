/*
 * Describes a search for taxis around a point given by lng and lat, within an optional radius. The
 * base class posts it to ApiConstants.driverPosUrl, and the reply is parsed into
 * KuaidiQueryTaxiResponse through Config's Gson.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiQueryTaxiResponse;

/**
 * 周边出租车查询请求bean
 */
public class KuaidiQueryTaxiRequest extends KuaidiBaseRequest<KuaidiQueryTaxiResponse> implements
        Serializable
{
    /**
     * The coordinates are primitive doubles that default to 0.0 and are always sent, so callers
     * must set both before posting.
     */
    private double lng;
    private double lat;
    /**
     * radius is boxed, so an unset radius is null and is omitted instead of being sent as 0.
     */
    private Integer radius;

    public Integer getRadius()
    {
        return radius;
    }

    public void setRadius(Integer radius)
    {
        this.radius = radius;
    }

    public double getLng()
    {
        return lng;
    }

    public double getLat()
    {
        return lat;
    }

    public void setLng(double lng)
    {
        this.lng = lng;
    }

    public void setLat(double lat)
    {
        this.lat = lat;
    }

    @Override
    protected KuaidiQueryTaxiResponse fromJson(String json)
    {
        return Config.mGson.fromJson(json, KuaidiQueryTaxiResponse.class);
    }

    @Override
    public String getApiUrl()
    {
        return ApiConstants.driverPosUrl;
    }

    @Override
    protected KuaidiQueryTaxiResponse getNewInstance()
    {
        return new KuaidiQueryTaxiResponse();
    }

}
