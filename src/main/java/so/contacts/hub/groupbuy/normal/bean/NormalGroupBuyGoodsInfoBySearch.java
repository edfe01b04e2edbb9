/*
 * Adds a PC deal link and a commission ratio to the shared search-result bean; it holds data only.
 */
package so.contacts.hub.groupbuy.normal.bean;

import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;

public class NormalGroupBuyGoodsInfoBySearch extends GroupBuyGoodsInfoBySearch {

    private static final long serialVersionUID = 1L;
    
    public String groupUrl;  // 团购商品在PC端的链接

    public double commissionRatio; // 返利比例

}
