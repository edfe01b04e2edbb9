/*
 * Describes the supported-cities request, which adds no fields of its own. Its body therefore
 * carries only the fields the base class holds, plus the sign, and the reply is parsed with
 * Config's Gson into KuaidiSurpportedCitiesResponse.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiSurpportedCitiesResponse;

/**
 * 支持的城市请求bean
 */
public class KuaidiSurpportedCitiesRequest extends KuaidiBaseRequest<KuaidiSurpportedCitiesResponse> implements Serializable
{
    @Override
    protected KuaidiSurpportedCitiesResponse fromJson(String json)
    {
        return Config.mGson.fromJson(json, KuaidiSurpportedCitiesResponse.class);
    }

    @Override
    public String getApiUrl()
    {
        return ApiConstants.supportedCitiesUrl;
    }

    @Override
    protected KuaidiSurpportedCitiesResponse getNewInstance()
    {
        return new KuaidiSurpportedCitiesResponse();
    }

}
