package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * 快的各个接口返回的基类
 * 
 * 
 */
public class KuaidiBaseResponse implements Serializable {
    /** 错误码 */
    public int err_code;

}
