package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * 获取司机位置的接口
 */
public class KuaidiGetDriverPosResponse extends KuaidiBaseResponse implements Serializable {
    /** 司机坐标X */
    public Double lng;
    /** 司机坐标Y */
    public Double lat;

}
