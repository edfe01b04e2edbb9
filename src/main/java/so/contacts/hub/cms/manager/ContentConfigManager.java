/*
 * Keeps a content-stream configuration stored in the local CMS database, refreshes it from a CMS
 * server, and turns it into sorted content items and a goods search. updateContentConfig checks
 * the network and then requests a location, passing a ContentConfigLocationListener that holds
 * this manager and the context. updateContentConfigData sends the stored data version with its
 * fetch and then inserts or updates the stored row. queryContentConfig parses the stored JSON,
 * posts the flattened beans to the listener's handler, and then searches goods from the stream
 * config. searchGoodsWithConditions keeps its conditions in the singleton so that loadNextPage can
 * advance them, and GoodsSearchCallback receives the search results.
 */
package so.contacts.hub.cms.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.cms.bean.ContentBean;
import so.contacts.hub.cms.bean.ContentConfig;
import so.contacts.hub.cms.bean.ContentStreamConfig;
import so.contacts.hub.cms.bean.ContentView;
import so.contacts.hub.citydb.CityDbHelper;
import so.contacts.hub.citydb.CmsDataDao;
import so.contacts.hub.groupbuy.GroupBuyManager;
import so.contacts.hub.groupbuy.bean.GoodsSearchConditions;
import so.contacts.hub.net.cms.CMSRequestData;
import so.contacts.hub.search.factory.DrataviaSearchGoodsFactory;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.LBSServiceGaode;

public class ContentConfigManager {

    // 返回结果的类型
    static final int RESULT_QUERY = 0;
    /**
     * Type codes passed to notifyResult let the listener tell the bean list of a query (0) from
     * goods search results (1).
     */
    public static final int RESULT_SEARCHED = 1;
    static final int RESULT_MORE_SEARCHED = 2;

    private DrataviaSearchGoodsFactory searchFactory;
    /**
     * Holds the conditions last built by searchGoodsWithConditions and stays null until then;
     * loadNextPage changes this same object in place.
     */
    private GoodsSearchConditions searchConditions = null;
    private static ContentConfigManager instance;

    private ContentConfigManager() {

    }

    /**
     * Creates the instance on the first call, and later calls return that same object.
     */
    public static ContentConfigManager getInstance() {
        if (instance == null) {
            instance = new ContentConfigManager();
        }
        return instance;
    }

    /**
     * Posts a ListResultRunnable to the listener's handler so that the result runs on that
     * handler's thread; if the handler is null, the result is dropped without notice.
     */
    public final void notifyResult(final ResultListener listener, List<?> result, int type) {
        // 放返回主线程执行
        Handler h = listener.getHandler();
        if (h != null) {
            h.post(new ListResultRunnable(this, listener, result, type));
        }
    }

    /**
     * 检测数据联网是否可用,更新配置之前必须用这个检测是否可用
     *
     */
    private boolean isNetworkAvailable(Context context) {

        return NetworkUtil.isNetworkAvailable(context);
    }

    /**
     * 查询本地保存的数据
     *
     */
    private CMSResponseBaseData loadLocalData(Context context) {

        // Any exception from the DAO is printed and the method returns null, so callers treat a
        // failed read the same as having no stored data.
        CmsDataDao cmsDao = CityDbHelper.getInstance(context).getCmsDataDao();
        CMSResponseBaseData data = null;

        try {
            data = cmsDao.getContentConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     *
     * 更新本地数据
     *
     */
    public void updateContentConfig(Context context) {

        // Without a network it returns before the location request, so no fetch starts.
        if (!isNetworkAvailable(context)) {
            DebugLog.logInfo("CMSContentConfigManager", "no net...return..");
            return;
        }

        // The location request finishes later; its listener is given this manager and the context.
        LocationRequester.getInstance().requestLocation(
                context, new ContentConfigLocationListener(this, context));
    }

    public void queryContentConfig(Context context, final ResultListener listener) {
        DebugLog.logDebug("loc", "queryContentConfig start:" + System.currentTimeMillis());
        ContentConfigManager cmscm = ContentConfigManager.getInstance();
        ContentConfig cmsConfig = cmscm.parseLocalConfig(context);
        DebugLog.logDebug("loc", "getContentCongfigData :" + System.currentTimeMillis());
        // If no stored config can be parsed, the listener gets no callback at all.
        if (cmsConfig != null) {
            List<ContentView> views = cmsConfig.getContent_views();
            final List<ContentBean> allbeans = new ArrayList<ContentBean>();
            if (views != null) {
                // Views are sorted first, then the beans inside each view, so every bean of an
                // earlier view comes before every bean of a later one. The sorts reorder the lists
                // of the parsed config in place.
                Collections.sort(views, new ContentViewSortComparator(this));
                for (ContentView v : views) {
                    List<ContentBean> beans = v.getContent_beans();
                    if (beans != null && beans.size() > 0) {
                        Collections.sort(beans, new ContentBeanSortComparator(this));
                        for (ContentBean b : beans) {
                        	// Beans that report isEmpty are left out of the result.
                        	if(!b.isEmpty()){
                        		allbeans.add(b);
                        	}
                        }
                    }
                }
            }

            // 返回配置中的内容项
            DebugLog.logDebug("loc", "returnData start:" + System.currentTimeMillis());
            // This is posted before the search result, which is also posted to the same handler,
            // so the query list reaches the listener first.
            notifyResult(listener, allbeans, RESULT_QUERY);
            // 获取配置完后立刻搜索商品数据
            ContentStreamConfig config = cmsConfig.getContent_sc();
            if (config != null) {
                // 配置中没有城市时使用高德定位的城市
                if (TextUtils.isEmpty(config.getCity())) {
                	String city2 = so.dratavia.findplug.LBSServiceGaode.getCity2();
                	if (!TextUtils.isEmpty(city2) && city2.equals(so.dratavia.findplug.LBSServiceGaode.getLocCity())) {
                		config.setLatitude((float) so.dratavia.findplug.LBSServiceGaode.getLocLatitude());
                        config.setLongitude((float) so.dratavia.findplug.LBSServiceGaode.getLocLongitude());
                	}
                    config.setCity(city2);
                    searchGoodsByConfig(listener, config);

                } else {
                    searchGoodsByConfig(listener, config);
                }
            } else {
                // A null RESULT_SEARCHED tells the listener that no goods search will follow.
                notifyResult(listener, null, RESULT_SEARCHED);
            }

        }
    }

    /**
     * 获取数据配置表中列表加载下一页的数据
     */
    public void loadNextPage(final ResultListener listener) {
        // Does nothing until conditions exist; each call raises the page by one, for example from
        // 1 to 2, and repeats the search.
        if (searchConditions != null) {
            searchConditions.page = searchConditions.page + 1;
            doSearch(listener, searchConditions);
        }
    }

    /**
     * 根据传入的配置信息搜索商品数据
     */
    public void searchGoodsByConfig(final ResultListener listener, ContentStreamConfig config) {
        // The factory is created on first use and then reused.
        if (searchFactory == null) {
            searchFactory = new DrataviaSearchGoodsFactory();
        }
        String all = ContactsApp.getInstance().getString(R.string.gb_activity_main_lbs_tab_all);
        // A category equal to the localized "all" tab label is cleared to an empty string before
        // the search. searchData runs on the calling thread.
        if (all.equals(config.getCategory())) {
            config.setCategory("");
        }
        notifyResult(listener,
                searchFactory.searchData(config), RESULT_SEARCHED);
    }

    /**
     * 根据配置和位置组装搜索条件并搜索
     */
    public void searchGoodsWithConditions(final ResultListener listener,
                                            ContentStreamConfig config, String city, double lat, double lng) {
        // 根据配置找到数据需要提交的参数 并覆盖默认参数
        searchConditions = new GoodsSearchConditions(city, null);
        // Config values replace the defaults of GoodsSearchConditions only when they are set:
        // empty strings and non-positive numbers keep the defaults. is_local is the exception and
        // is copied as it is.
        String category = config.getCategory();
        String destination_city = config.getDestination_city();
        String keyword = config.getKeyword();
        String region = config.getRegion();
        int is_local = config.getIs_local();
        float latitude = config.getLatitude();
        float longitude = config.getLongitude();
        int limit = config.getLimit();
        int page = config.getPage();
        int radius = config.getRadius();
        int sort = config.getSort();

        if (!TextUtils.isEmpty(category)) {
            searchConditions.category = category;
        }

        if (!TextUtils.isEmpty(destination_city)) {
            searchConditions.destination_city = destination_city;
        }

        if (!TextUtils.isEmpty(keyword)) {
            searchConditions.keyword = keyword;
        }

        if (!TextUtils.isEmpty(region)) {
            searchConditions.region = region;
        }

        searchConditions.is_local = is_local;
        boolean hasLocation = false;
        // Coordinates from the config take priority over the lat and lng arguments, and each pair
        // counts only when both values are positive. For example, a config latitude of 31.2 with
        // longitude 0 falls back to the arguments.
        if (latitude > 0 && longitude > 0) {
            hasLocation = true;
            searchConditions.latitude = latitude;
            searchConditions.longitude = longitude;
        } else {
            if (lat > 0 && lng > 0) {
                hasLocation = true;
                searchConditions.latitude = (float)lat;
                searchConditions.longitude = (float)lng;
            }
        }

        if (limit > 0) {
            searchConditions.limit = limit;
        }

        if (page > 0) {
            searchConditions.page = page;
        }

        // The radius applies only when a location was found.
        if (radius > 0) {
            if (hasLocation) {
                searchConditions.radius = radius;
            }
        }

        if (sort > 0) {
            searchConditions.sort = sort;
        }

        // A sort value of 7 needs a location, so without one it is replaced by 1, even though it
        // came from the config.
        if (sort == 7
                && !hasLocation) {
            // 没有位置信息时改用排序方式1
            searchConditions.sort = 1;
        }

        // The conditions are already stored in the field here, so loadNextPage continues from
        // them.
        doSearch(listener, searchConditions);
    }

    protected void doSearch(final ResultListener listener, GoodsSearchConditions searchConditions) {
        // Results come back through GoodsSearchCallback, which holds this manager and the
        // listener.
        GroupBuyManager.getInstance().searchGoods(searchConditions, new GoodsSearchCallback(this, listener));
    }

    // 请求新的配置数据并保存到本地
    protected void updateContentConfigData(Context context) {

        // -1 stands for no stored data. It is sent as the data_version parameter, for example
        // "-1", and later chooses insert over update.
        int localDataVersion = -1;
        CMSResponseBaseData localBaseData = loadLocalData(context);
        if (null != localBaseData) {
            localDataVersion = localBaseData.getData_version();
        }

        DebugLog.logInfo("CMSContentConfigManager", "startUpdate localDataVersion=" + localDataVersion);

        // 从CMS的网站请求数据
        CMSRequestData param = new CMSRequestData();
        param.setParam("data_version", String.valueOf(localDataVersion));
        DebugLog.logInfo("CMSContentConfigManager", "startUpdate city:" + param.getCity());

        // A null response leaves the stored data as it is.
        CMSResponseBaseData baseData = CMSDataLoader.fetch("http://cms.example/view/streams", param);
        DebugLog.logInfo("CMSContentConfigManager", "startUpdate baseData=" + baseData);

        if (baseData != null) {
            String data = baseData.getData();
            int data_version = baseData.getData_version();

            CmsDataDao cmsDao = CityDbHelper.getInstance(context).getCmsDataDao();

            // The first save inserts a row; later saves update it and pass both the old and the
            // new version.
            if (localDataVersion == -1) {
                /* 第一次创建数据 */
                cmsDao.insertContentConfig(context, data_version, data);

            } else {
                /* 更新数据库 */
                cmsDao.updateContentConfig(context, localDataVersion, data_version, data);
            }

        }
    }

    /**
     * 从数据库中读配置表
     */
    public ContentConfig parseLocalConfig(Context context) {
        // Returns null when nothing is stored, when the stored string is empty, or when parsing
        // throws; parse errors are printed.
        CMSResponseBaseData data = loadLocalData(context);
        if (data != null) {
            ContentConfig configData;
            final String config = data.getData();
            if (!TextUtils.isEmpty(config)) {
                try {
                    configData = new Gson().fromJson(config, ContentConfig.class);
                    return configData;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return null;
    }

    public ContentConfig getContentConfig(Context context) {
        // Does the same as parseLocalConfig, called through the singleton.
        return ContentConfigManager.getInstance().parseLocalConfig(context);
    }

}
