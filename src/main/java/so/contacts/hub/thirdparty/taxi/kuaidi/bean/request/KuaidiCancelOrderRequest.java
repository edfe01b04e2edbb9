/*
 * Describes a cancel request for one order, identified by its numeric orderId. The base class
 * sends it to the cancel endpoint, and the reply is parsed with Config's shared Gson into
 * KuaidiCancelOrderResponse.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiCancelOrderResponse;

/**
 * 取消bean
 */
public class KuaidiCancelOrderRequest extends KuaidiBaseRequest<KuaidiCancelOrderResponse> implements Serializable
{
    
    /**
     * orderId is a boxed Long, so an unset id stays null. Gson leaves it out, and convertToMap
     * skips it wherever it reads a null value.
     */
    private Long orderId;

    public Long getOrderId()
    {
        return orderId;
    }

    public void setOrderId(Long orderId)
    {
        this.orderId = orderId;
    }

    @Override
    protected KuaidiCancelOrderResponse fromJson(String json)
    {
        return Config.mGson.fromJson(json, KuaidiCancelOrderResponse.class);
    }

    @Override
    public String getApiUrl()
    {
        return ApiConstants.cancelOrderUrl;
    }

    @Override
    protected KuaidiCancelOrderResponse getNewInstance()
    {
        return new KuaidiCancelOrderResponse();
    }
    
}
