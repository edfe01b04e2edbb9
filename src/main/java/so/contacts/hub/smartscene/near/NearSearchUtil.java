/*
 * Drives a nearby-places lookup for an address and stores the outcome as an order plus a message.
 * searchNearby starts an asynchronous geocode, whose GeocodeListener feeds LocationSearchCallback,
 * which calls searchPlaces. The search result reaches NearResultHandler, which calls saveNearInfo.
 * Each step returns early on missing input, so a failed step ends the chain with at most a log
 * line.
 */
package so.contacts.hub.smartscene.near;

import android.text.TextUtils;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.google.gson.Gson;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.core.Product;
import so.contacts.hub.msgcenter.bean.OrderNumber;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.MessageCenter;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.search.NetSearchStrategy;
import so.contacts.hub.search.SearchCallback;
import so.contacts.hub.search.SearchManager;
import so.contacts.hub.search.Solution;
import so.contacts.hub.search.bean.SearchInfo;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.Md5Digest;

public class NearSearchUtil
{
    /**
     * get order number like: timestamp:producttype:signature
     * @param productType
     * @param address
     * @param keyword
     */
    private static String buildOrderNo(final int productType,final String address, final String keyword)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(DateUtil.now()+":").append(productType + ":");
        // The hash part depends only on address and keyword, so repeated searches for the same
        // address and category differ only in the DateUtil.now() prefix.
        sb.append(Md5Digest.hashMd5(address+keyword));
        return sb.toString();
    }
    
    /**
     * Public entry point. The city narrows the geocode query and may be null, and notifyType later
     * chooses the message wording in saveNearInfo. Nothing is returned, because all the work
     * completes in callbacks.
     */
    public static void searchNearby(String nearBySource,String address,String city,String expiredDate,int notifyType)
    {
        geocodeAddress(address, city, new LocationSearchCallback(address,nearBySource,notifyType,expiredDate));
    }

    /**
     * DB store and message store
     * @param nearInfo
     */
    static void saveNearInfo(SmartNearInfo nearInfo)
    {
        String expandJson = "";
        try
        {
            // If serialization fails, the empty string is kept and the following check skips
            // saving both the order and the message.
            expandJson = new Gson().toJson(nearInfo);
        }
        catch (Exception e)
        {
        }
        if (!TextUtils.isEmpty(expandJson))
        {
            int productType = Product.near.getProductType();
            
            // The order number is built once and written into both the order and the message's
            // expand parameter, which is how the message refers to its order.
            String orderNo = buildOrderNo(productType,nearInfo.getAddress(),nearInfo.getCategory());
            PTOrderBean order = new PTOrderBean();
            order.setOrder_no(orderNo);//using pt_order_no as order_no
            order.setProduct_type(productType);
            order.setExpand(expandJson);
            order.setM_time(System.currentTimeMillis());
            OrderMessageManager.getInstance().saveOrder(order);

            PTMessageBean msg = new PTMessageBean();
            msg.setTime(System.currentTimeMillis());
            msg.setProductType(productType);
            int notifyType = nearInfo.getNotifyType();
            // Type 1 uses the evening strings and type 2 the morning strings, both inserting the
            // shop count. Any other type saves the message with no digest or subject set.
            if (notifyType == 1)
            {
                msg.setDigest(ContactsApp.getInstance().getString(R.string.cache_evening_digest, nearInfo.getShopSize()));
                msg.setSubject(ContactsApp.getInstance().getString(
                        R.string.cache_evening_title));
            }
            else if (notifyType == 2)
            {
                msg.setDigest(ContactsApp.getInstance().getString(R.string.cache_morning_digest, nearInfo.getShopSize()));
                msg.setSubject(ContactsApp.getInstance().getString(
                        R.string.cache_morning_title));
            }
            OrderNumber orderNumber = new OrderNumber();
            orderNumber.setPt_order_no(orderNo);
            orderNumber.setOrder_no("");
            msg.setExpand_param(new Gson().toJson(orderNumber));
            MessageCenter.getInstance().saveMessage(msg);
        }
    }
    
    private static void geocodeAddress(String address,String city, LocationCallback callback)
    {
        if (TextUtils.isEmpty(address))
        {
            DebugLog.logInfo("NearSearchUtil", "getLocationByAddress address is null.");
            return;
        }
        if (city == null)
        {
            city = "";
        }
        // The query runs asynchronously, and the answer comes back through GeocodeListener rather
        // than through this method.
        GeocodeSearch geocoderSearch = new GeocodeSearch(ContactsApp.getInstance());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeListener(callback));
        geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(address, city));
    }
    
    static void searchPlaces(String locCity,double latitude, double longitude, String address, String keyword,SearchCallback calllback)
    {
        SearchInfo searchInfo = new SearchInfo();
        searchInfo.setWords(null);
        searchInfo.setCategory(keyword);
        Solution solution = NetSearchStrategy.createSolution(1, 1, searchInfo);
        // Without a solution or a task list the search is dropped and the callback is never
        // invoked.
        if (solution == null || solution.getTaskList() == null)
        {
            return;
        }
        solution.setLimit(0);
        solution.setNeedHead(false);
        solution.setActivity(null);
        solution.setMainHandler(null);
        solution.setEntry(1);
        solution.setInputCity(locCity);
        solution.setInputLatitude(latitude);
        solution.setInputLongtitude(longitude);

        SearchManager searchManager = new SearchManager();
        searchManager.search(solution, calllback);
        searchManager.start("1");
    }
    
}
