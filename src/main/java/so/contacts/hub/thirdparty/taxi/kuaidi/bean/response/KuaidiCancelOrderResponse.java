package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * 取消订单
 * 
 */
public class KuaidiCancelOrderResponse extends KuaidiBaseResponse implements Serializable {

}
