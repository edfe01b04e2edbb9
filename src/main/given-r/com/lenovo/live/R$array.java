/*
 * Maps each array resource name to its int ID, made of package byte 0x7f, type byte 0x09 and a
 * 16-bit entry index. The entries do not follow the listing order: emails, listed last, is entry
 * 0x00. The 52 values fill 0x00 to 0x33 once each, with no gap. As compile-time constants, the
 * values are copied into each class that reads them when that class is compiled.
 */
package com.lenovo.live;

public final class R$array {
    /**
     * Entry 0x2d sits right before dratavia_delicacy_sort at 0x2e, so the two delicacy arrays are
     * adjacent, while cinema_sort, listed between them, is 0x14.
     */
    public static final int dratavia_all_delicacy=0x7f09002d;
    public static final int dratavia_cinema_sort=0x7f090014;
    public static final int dratavia_country_codes=0x7f09000b;
    public static final int dratavia_delicacy_sort=0x7f09002e;
    public static final int dratavia_express_Signoff_string_array=0x7f09000c;
    /**  大众点评 category */
    public static final int dratavia_hot_categories_dianping=0x7f090002;
    /**  糯米 category */
    public static final int dratavia_hot_categories_nuomi=0x7f090001;
    /**  主页热门城市 */
    public static final int dratavia_hot_city_home=0x7f090005;
    /**  查寻地铁热门城市 */
    public static final int dratavia_hot_city_metro=0x7f090008;
    /**
     * The four hot-city arrays are consecutive: home 0x05, weizhang 0x06, this one 0x07 and metro
     * 0x08. This order differs from the listing.
     */
    public static final int dratavia_hot_city_weg=0x7f090007;
    /**  查询违章热门城市 */
    public static final int dratavia_hot_city_weizhang=0x7f090006;
    public static final int dratavia_hot_station_list=0x7f090032;
    public static final int dratavia_hotel_cancelorder_case=0x7f09001a;
    /**  酒店Facility 筛选显示 */
    public static final int dratavia_hotel_dispaly_facility=0x7f090017;
    /**  酒店Facility 筛选 */
    public static final int dratavia_hotel_facility=0x7f090016;
    /**  酒店Price排序  */
    public static final int dratavia_hotel_price=0x7f090011;
    /**  酒店Price Level 排序  */
    public static final int dratavia_hotel_price_level=0x7f090012;
    /**
     * hotel_sort 0x13 and hotel_sort_level 0x15 are not neighbours, because cinema_sort holds
     * 0x14; one entry past hotel_sort is the cinema array.
     */
    public static final int dratavia_hotel_sort=0x7f090013;
    public static final int dratavia_hotel_sort_level=0x7f090015;
    /**  酒店星级 */
    public static final int dratavia_hotel_star=0x7f09000f;
    /**  酒店星级筛选 */
    public static final int dratavia_hotel_star_level=0x7f090010;
    /**  酒店订单 到店时间 */
    public static final int dratavia_hotelorder_arrivedate=0x7f090018;
    /**  酒店订单 到店时间数据 */
    public static final int dratavia_hotelorder_arrivedate_data=0x7f090019;
    /**
     * The three hotelpay arrays run bank 0x1b, certificate type 0x1c and calendar 0x1d, the
     * reverse of their listing order.
     */
    public static final int dratavia_hotelpay_calendar=0x7f09001d;
    public static final int dratavia_hotelpay_certificate_type=0x7f09001c;
    public static final int dratavia_hotelpay_creditcard_bank=0x7f09001b;
    public static final int dratavia_idtype=0x7f09001e;
    public static final int dratavia_item_sougou_mark=0x7f09000a;
    public static final int dratavia_mulit_voice=0x7f090022;
    public static final int dratavia_open_srvcomtadd_star_txts=0x7f090031;
    /**  拼音处理 */
    public static final int dratavia_pingyin_chartable=0x7f090020;
    public static final int dratavia_provinces_simple=0x7f090033;
    public static final int dratavia_search_match_keyword=0x7f090030;
    /** 推荐热搜 */
    public static final int dratavia_serch_hotword=0x7f09000d;
    public static final int dratavia_special_cities=0x7f090003;
    public static final int dratavia_special_expresses=0x7f090009;
    /**  海外 城市 */
    public static final int dratavia_special_foreign_cities=0x7f090004;
    /**  特殊电话号码提示 */
    public static final int dratavia_special_phonenum=0x7f09002f;
    /**  地铁城市 */
    public static final int dratavia_subway_cities=0x7f09001f;
    /**  所有违章城市 */
    public static final int dratavia_traffic_offence_all_province=0x7f09002b;
    /**  所有违章城市 高德地图匹配 */
    public static final int dratavia_traffic_offence_all_province_match_amap=0x7f09002c;
    /**  特殊违章城市 */
    public static final int dratavia_traffic_offence_spcical_pro=0x7f09002a;
    public static final int dratavia_traffic_type=0x7f090023;
    /**  手机套餐 北京移动 */
    public static final int dratavia_traffic_type_mobile_beijing=0x7f090025;
    /**
     * Guangdong is 0x26, one past mobile_beijing at 0x25, while telecom is 0x24, traffic_type 0x23
     * and unicom 0x21. The traffic_type family spans 0x21 to 0x26, but dratavia_mulit_voice takes
     * 0x22 inside that span.
     */
    public static final int dratavia_traffic_type_mobile_guangdong=0x7f090026;
    /**  手机套餐 电信 */
    public static final int dratavia_traffic_type_telecom=0x7f090024;
    /**  手机套餐 联通 */
    public static final int dratavia_traffic_type_unicom=0x7f090021;
    /**  火车票订单状态记录 */
    public static final int dratavia_train_order_status=0x7f090029;
    /**  天气状态 */
    public static final int dratavia_weather_status=0x7f090027;
    public static final int dratavia_week_list=0x7f09000e;
    /**  支持查询 充值中心省份数据 */
    public static final int query_chargez_province_list=0x7f090028;
    /**  邮箱地址  */
    public static final int emails=0x7f090000;
}
