/*
 * Adds a PC link, a commission ratio and a popularity flag to the shared detail bean; it holds
 * data only.
 */
package so.contacts.hub.groupbuy.normal.bean;

import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoByDetail;

public class NormalGroupBuyGoodsInfoByDetail extends GroupBuyGoodsInfoByDetail {

    private static final long serialVersionUID = 1L;
    
    public String groupUrl;  // 团购商品在PC端的链接
    
    public double commissionRatio;  //返利比例
    
    public int isPopular;  //标识商品是否畅销

}
