/*
 * Extends BusinessInfo with extra business detail fields: deal and coupon flags with their counts
 * and ids, the business's simple deal list, three grade scores and several page and image URLs. It
 * holds data only and has no logic.
 */
package so.contacts.hub.groupbuy.normal.bean;

import java.util.ArrayList;

import so.contacts.hub.groupbuy.bean.BusinessInfo;

public class NormalBusinessInfo extends BusinessInfo {

    /**
     * A fixed version id keeps earlier serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public int hasGroupBuy; // 商家是否有团购

    public int groupBuyCount; // 商家的团购数量

    public ArrayList<NormalSimpleGroupBuyGoods> simpleGroupBuyGoodsList; // 商家的团购列表

    public int photoCount; // 商家图片的数量

    public String photoListUrl; // 商家图片列表的URL

    public String reviewListUrl; // 商家点评列表的URL

    public int hasCoupon; // 是否有优惠券

    public int couponId; // 优惠券的id

    public String couponUrl; // 优惠券的URL

    public String couponDescription; // 优惠券的描述

    public int hasOnlineReservation; // 商家是否有在线预约

    public String onlineReservationUrl; // 在线预约的URL

    public int productGrade; // 口味评分

    public int serviceGrade; // 服务评分

    public int decorationGrade; // 环境评分

    public String ratingImgUrl; // 评分图片的URL

    public String smallRatingImgUrl; // 评分小图片的URL

    public String businessUrl; // 商家详情URL

}
