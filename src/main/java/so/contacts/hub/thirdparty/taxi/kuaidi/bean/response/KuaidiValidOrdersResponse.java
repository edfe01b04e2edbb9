package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiOrder;

/**
 * 查询是否有未受理的订单
 * 
 */
public class KuaidiValidOrdersResponse extends KuaidiBaseResponse implements Serializable {

    /** 订单列表 */
    public List<KuaidiOrder> orders;

}
