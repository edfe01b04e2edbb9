package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;

/**
 * 实时地图(查询附近车)接口
 * 
 */
public class KuaidiQueryTaxiResponse extends KuaidiBaseResponse implements Serializable {

    /**
     * 司机列表
     */
    public List<KuaidiDrivers> drivers;

}
