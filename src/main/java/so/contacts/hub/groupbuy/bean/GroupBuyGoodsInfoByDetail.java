/*
 * Adds only its own serialVersionUID, so a detail can be passed anywhere a search result is
 * expected.
 */
package so.contacts.hub.groupbuy.bean;

/**
 * A deal as its detail answer gives it; the deals API's own kind (NormalGroupBuyGoodsInfoByDetail)
 * adds its fields.
 */
public class GroupBuyGoodsInfoByDetail extends GroupBuyGoodsInfoBySearch {

    private static final long serialVersionUID = 1L;
}
