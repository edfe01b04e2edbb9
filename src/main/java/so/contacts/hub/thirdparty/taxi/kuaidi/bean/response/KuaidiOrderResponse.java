package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * 下订单
 * 
 */
public class KuaidiOrderResponse extends KuaidiBaseResponse implements Serializable {
    /** 订单id */
    public Long orderId;

}
