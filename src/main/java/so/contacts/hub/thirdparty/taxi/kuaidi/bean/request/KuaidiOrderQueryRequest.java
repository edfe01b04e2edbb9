/*
 * Describes a status query for one order by its numeric id. The base class sends it to the
 * order-state endpoint, and the reply is parsed with Config's shared Gson into
 * KuaidiOrderQueryResponse.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderQueryResponse;

/**
 * 订单状态查询请求实体
 */
public class KuaidiOrderQueryRequest extends KuaidiBaseRequest<KuaidiOrderQueryResponse> implements Serializable
{
    /**
     * orderId is a boxed Long, so when left null it is omitted from the request instead of being
     * sent as 0.
     */
    private Long orderId;// 订单id

    public Long getOrderId()
    {
        return orderId;
    }

    public void setOrderId(Long orderId)
    {
        this.orderId = orderId;
    }

    @Override
    protected KuaidiOrderQueryResponse fromJson(String json)
    {
        return Config.mGson.fromJson(json, KuaidiOrderQueryResponse.class);
    }

    @Override
    public String getApiUrl()
    {
        return ApiConstants.queryOrderStateUrl;
    }

    @Override
    protected KuaidiOrderQueryResponse getNewInstance()
    {
        return new KuaidiOrderQueryResponse();
    }
}
