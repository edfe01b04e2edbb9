/*
 * Describes a request that adds a tip to an existing order. The base class builds and posts the
 * body from these fields, and the reply is parsed straight into KuaidiAddPriceResponse through the
 * shared Gson instance in Config.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiAddPriceResponse;

/**
 * 支付加成请求实体
 */
public class KuaidiAddPriceRequest extends KuaidiBaseRequest<KuaidiAddPriceResponse> implements
		Serializable
{

	private Long orderId;
	/**
	 * tip is a primitive int, so it is 0 until set, and Gson always writes it in getData. A null
	 * orderId or pmob is left out of that JSON instead.
	 */
	private int  tip;
	private String pmob;

	@Override
	protected KuaidiAddPriceResponse fromJson(String json)
	{
		return Config.mGson.fromJson(json, KuaidiAddPriceResponse.class);
	}

	@Override
	public String getApiUrl()
	{
		return ApiConstants.addPriceUrl;
	}

	@Override
	protected KuaidiAddPriceResponse getNewInstance()
	{
		return new KuaidiAddPriceResponse();
	}

    public Long getOrderId()
    {
        return orderId;
    }

    public String getPmob()
    {
        return pmob;
    }

    public int getTip()
    {
        return tip;
    }

    public void setOrderId(Long orderId)
    {
        this.orderId = orderId;
    }

    public void setPmob(String pmob)
    {
        this.pmob = pmob;
    }

    public void setTip(int tip)
    {
        this.tip = tip;
    }

	


}
