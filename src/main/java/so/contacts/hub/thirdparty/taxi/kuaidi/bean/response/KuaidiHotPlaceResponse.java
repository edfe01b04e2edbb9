/*
 * Holds the list of hot pickup places together with the inherited err_code.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取热门上车地点的接口
 */
public class KuaidiHotPlaceResponse extends KuaidiBaseResponse implements Serializable {

    public List<Places> places;

}
