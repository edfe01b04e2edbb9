/*
 * Serializable holder for a deal's id, description and URL, used in NormalBusinessInfo's deal
 * list.
 */
package so.contacts.hub.groupbuy.normal.bean;

import java.io.Serializable;

/**
 * 简单的团购商品信息
 */
public class NormalSimpleGroupBuyGoods implements Serializable {

    private static final long serialVersionUID = 1L;
    
    public String id;

    public String description;

    public String url; // 团购商品的URL
}
