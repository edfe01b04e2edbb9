package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;
import java.util.List;

import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiCity;

/**
 * 获取支持的城市列表
 */
public class KuaidiSurpportedCitiesResponse extends KuaidiBaseResponse implements Serializable {

    /** 城市列表 */
    public List<KuaidiCity> cites = null;

}
