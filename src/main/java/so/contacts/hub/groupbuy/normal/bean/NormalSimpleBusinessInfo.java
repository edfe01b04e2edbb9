/*
 * Adds a business URL to the shared simple business bean; the parser fills it from "url".
 */
package so.contacts.hub.groupbuy.normal.bean;

import so.contacts.hub.groupbuy.bean.SimpleBusinessInfo;

public class NormalSimpleBusinessInfo extends SimpleBusinessInfo {

    private static final long serialVersionUID = 1L;

    public String url; // 商家的URL
    
}
