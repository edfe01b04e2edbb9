/*
 * Describes a request for valid orders since a given start time. The base class sends it to
 * ApiConstants.validOrdersUrl, and the reply is parsed through Config's Gson into
 * KuaidiValidOrdersResponse.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiValidOrdersResponse;

/**
 * 正在进行的订单请求bean
 */
public class KuaidiValidOrdersRequest extends KuaidiBaseRequest<KuaidiValidOrdersResponse> implements Serializable
{
    /**
     * startTime is kept as text and passed through unchanged, so its format is whatever the caller
     * supplies; a null value leaves it out of the request.
     */
    private String startTime;

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    @Override
    protected KuaidiValidOrdersResponse fromJson(String json)
    {
        return Config.mGson.fromJson(json, KuaidiValidOrdersResponse.class);
    }

    @Override
    public String getApiUrl()
    {
        return ApiConstants.validOrdersUrl;
    }

    @Override
    protected KuaidiValidOrdersResponse getNewInstance()
    {
        return new KuaidiValidOrdersResponse();
    }
}
