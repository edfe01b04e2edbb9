/*
 * Describes a hot-places request scoped to one city by cityCode. The base class sends it to
 * ApiConstants.hotPlaceUrl, and the reply is parsed through Config's Gson into
 * KuaidiHotPlaceResponse.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiHotPlaceResponse;

/**
 * 热门地点请求bean
 */
public class KuaidiHotPlaceRequest extends KuaidiBaseRequest<KuaidiHotPlaceResponse> implements Serializable
{
    /**
     * cityCode is null until set, and while it is null no city code is sent at all.
     */
    private String cityCode;

    public String getCityCode()
    {
        return cityCode;
    }

    public void setCityCode(String cityCode)
    {
        this.cityCode = cityCode;
    }

    @Override
    protected KuaidiHotPlaceResponse fromJson(String json)
    {
        return Config.mGson.fromJson(json, KuaidiHotPlaceResponse.class);
    }

    @Override
    public String getApiUrl()
    {
        return ApiConstants.hotPlaceUrl;
    }

    @Override
    protected KuaidiHotPlaceResponse getNewInstance()
    {
        return new KuaidiHotPlaceResponse();
    }
}
