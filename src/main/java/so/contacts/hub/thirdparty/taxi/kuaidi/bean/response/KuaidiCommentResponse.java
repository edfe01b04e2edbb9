package so.contacts.hub.thirdparty.taxi.kuaidi.bean.response;

import java.io.Serializable;

/**
 * 评价
 * 
 */
public class KuaidiCommentResponse extends KuaidiBaseResponse implements Serializable {

}
