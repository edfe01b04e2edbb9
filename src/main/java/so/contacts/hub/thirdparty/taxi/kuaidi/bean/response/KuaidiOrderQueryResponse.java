package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * 查询订单的接口
 * 
 */
public class KuaidiOrderQueryResponse extends KuaidiBaseResponse implements Serializable {

    /** 司机姓名 */
    public String  driverName;
    /** 车牌号 */
    public String  driverLicense;
    /** 司机手机 */
    public String  driverPhone;
    /** 订单状态 */
    public Integer orderState;
    /** 司机数量 */
    public Integer driverCount;
    /** 司机经度 */
    public Double  driverLng;
    /** 司机纬度 */
    public Double  driverLat;

}
