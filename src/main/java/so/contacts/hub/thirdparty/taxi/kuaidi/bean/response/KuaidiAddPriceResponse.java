package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * 加价
 * 
 */
public class KuaidiAddPriceResponse extends KuaidiBaseResponse implements Serializable {

}
