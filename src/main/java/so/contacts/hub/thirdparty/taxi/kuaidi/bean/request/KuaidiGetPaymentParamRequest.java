/*
 * Describes a request for payment parameters on an order, with money, orderId and pmob all kept as
 * text. It extends the raw base type, so getObject returns a KuaidiBaseResponse that callers must
 * cast to KuaidiGetPaymentParamResponse. With no fromJson override, parsing goes through the base
 * method, which creates a KuaidiGetPaymentParamResponse only to hand its class to a new Gson. Its
 * post body is built the same way the base class builds it.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiBaseResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiGetPaymentParamResponse;

public class KuaidiGetPaymentParamRequest extends KuaidiBaseRequest implements Serializable{
    
    /**
     * money is kept as a String, so the amount is sent in whatever text form the caller sets, with
     * no numeric formatting here.
     */
    private String money;
    private  String  orderId;
    private  String  pmob;

    public String getMoney()
    {
        return money;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getPmob()
    {
        return pmob;
    }

    public void setMoney(String money)
    {
        this.money = money;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setPmob(String pmob)
    {
        this.pmob = pmob;
    }

    @Override
    public String getApiUrl()
    {
        return ApiConstants.payParamUrl;
    }

    @Override
    protected KuaidiBaseResponse getNewInstance()
    {
        return new KuaidiGetPaymentParamResponse();
    }
    
    @Override
    public Map<String, String> cutomizePostBody()
    {
        // 用于存储预置body实体参数的映射关系
        Map<String, String> map = new HashMap<String, String>();

        // 请求参数签名
        String sign = KuaidiApi.buildSignature(this);

        // convertToMap receives this class, so the three fields here are read first and the base
        // fields after them, with sign added last.
        convertToMap(this.getClass(), map);
        map.put("sign", sign);

        return map;
    }
    
}
