/*
 * Collects the string constants the taxi API code shares: keys for saved search history and for
 * driver and order details, the salt and vendor key used in signing, and every endpoint URL, each
 * formed by appending a path to one base address.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.api;

public class ApiConstants {
    /**
     * All fields are public, static and not final, so any code can reassign them at runtime.
     */
    public static String searchHistoryStart = "search_history_start";
    public static String searchHistoryEnd = "search_history_end";
    public static String searchHistoryHome = "search_history_home";
    public static String searchHistoryCompany = "search_history_company";
    public static String validPhoneNum = "valid_phone_num";

    public static String infoKey = "putaoxinxi";

    // 签名加盐
    public static String signSalt = "YOUR_SIGN_SALT";
    /**
     * KuaidiApi.buildSignature puts signSalt both before and after the sorted key-value string, so
     * changing it changes every signature.
     */
    public static String vendorKey = "YOUR_VENDOR_KEY";

    public static String driverName = "driver_name";
    public static String driverPhone = "driver_phone";
    public static String driverLat = "driver_lat";
    public static String driverLng = "driver_lng";
    public static String carNumber = "car_number";
    public static String orderId = "order_id";
    public static String offerId = "offer_id";
    public static String phoneNumber = "phone_number";
    public static String fromLng = "from_lng";
    public static String fromLat = "from_lat";
    public static String fromAddress = "from_address";
    public static String toAddress = "to_address";
    public static String saveState = "save_state";
    public static String saveTime = "save_time";

    /**
     * 服务器地址
     */
    public static String baseUrl = "http://biz.example/texi/";

    // 创建订单
    public static String createOrderUrl = baseUrl + "order/create";
    // 查询订单状态
    public static String queryOrderStateUrl = baseUrl + "order/query_state";
    // 取消订单
    public static String cancelOrderUrl = baseUrl + "order/cancel";
    // 司机坐标
    public static String driverPosUrl = baseUrl + "driver/driverPos";
    // 可操作订单
    public static String validOrdersUrl = baseUrl + "order/validOrders";
    /**
     * Each URL is concatenated from baseUrl once, when the class initializes in declaration order,
     * so reassigning baseUrl afterwards leaves these URLs unchanged.
     */
    public static String getDriverPosUrl = baseUrl + "order/getDriverPos";
    public static String payParamUrl = baseUrl + "pay/getPayParam";
    // 可预定城市
    public static String supportedCitiesUrl = baseUrl + "sys/surpportedCities";
    // 热门城市热门地点
    public static String hotPlaceUrl = baseUrl + "city/hotPlace";
    // 加价
    public static String addPriceUrl = baseUrl + "order/addPrice";
    // 评价
    public static String commentOrderUrl = baseUrl + "order/comment";
}
