/*
 * Keeps CMS content in a local SQLite database. Static builders return the CREATE TABLE statements
 * for eight tables, and instance methods read and write those tables through one writable handle
 * taken at construction. Six tables hold a JSON blob with a data version; readers return that blob
 * raw in a CMSResponseBaseData or parse it with Gson into lists, some sorted by a comparator. The
 * service and user_common_services tables hold one row per service, and save methods choose insert
 * or update by first querying for a matching row. List replacements run a delete and the reinserts
 * inside one transaction, and many writers then notify content observers on a table-specific URI.
 */
package so.contacts.hub.citydb;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lenovo.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.cms.bean.ActiviteBean;
import so.contacts.hub.cms.bean.AdData;
import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.cms.bean.CategoryConfig;
import so.contacts.hub.cms.bean.ClickAction;
import so.contacts.hub.cms.bean.DotInfo;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.cms.bean.HomeCouponBean;
import so.contacts.hub.core.Config;
import so.contacts.hub.ui.yellowpage.YellowPageServerManagerActivity;
import so.contacts.hub.util.DebugLog;

/**
 * CMS数据操作类
 */
public class CmsDataDao {
    /**
     * Holds the package name of the generated R resource class, computed once when the class
     * loads.
     */
    public static final String packageName = R.class.getPackage().getName();
    /**
     * The one database handle every method below uses; it is opened in the constructor and nothing
     * in this class closes it.
     */
    SQLiteDatabase db;

    public CmsDataDao(CityDbHelper openHelper) {
        // getWritableDatabase runs once per DAO, so every later query, update and transaction
        // shares this connection.
        db = openHelper.getWritableDatabase();
    }

    /* ************************* 创建表语句 ****************************** */
    /**
     * 获得创建广告数据的表语句
     * 
     * @return
     */
    public static String createAdDataTable() {
        // Rows are keyed by scene rather than _id: hasAdData, getAdData and updateAdData all
        // filter on scene, and saveAdData keeps one row per scene as long as writes go through it.
        // IF NOT EXISTS lets the statement run again on an existing database without touching the
        // table.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("ad_data").append(" (");

        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("scene").append(" INTEGER,");
        sb.append("data_version").append(" INTEGER,");
        sb.append("type").append(" INTEGER,");
        sb.append("data").append(" TEXT");

        sb.append(");");

        return sb.toString();
    }

    /**
     * 获得创建常用服务表语句
     * 
     * @return
     */
    public static String createCommonServicesTable() {
        // Holds the common-services JSON. saveCommonServices deletes every row before inserting
        // one, and getCommonServices reads just the first row the query returns.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("common_services").append(
                " (");

        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("data_version").append(" INTEGER,");
        sb.append("data").append(" TEXT,");
        sb.append("update_time").append(" LONG,");
        // insertCommonServices writes an empty string here, and no method in this class reads the
        // column back.
        sb.append("expand_data").append(" TEXT"); /* 预留字段 */

        sb.append(");");

        return sb.toString();
    }

    /**
     * 获得创建全局config表的语句
     * 
     * @return
     */
    public static String createContentConfigTable() {
        // Can hold several rows with different versions: insertContentConfig appends,
        // updateContentConfig rewrites rows that match an old version, and getContentConfig
        // returns the row with the highest data_version.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("content_config").append(
                " (");

        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("data_version").append(" INTEGER,");
        sb.append("data").append(" TEXT");

        sb.append(");");

        return sb.toString();
    }

    /**
     * 获得创建运营数据表的语句
     * 
     * @return
     */
    public static String createOperateDataTable() {
        // insertOrUpdateOperateData inserts when getOperateData finds nothing and otherwise
        // overwrites every row, so in normal use the table holds at most one row.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("operate_data").append(
                " (");

        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("data_version").append(" INTEGER,");
        sb.append("data").append(" TEXT");

        sb.append(");");

        return sb.toString();
    }

    /**
     * 获得创建优惠券数据表的语句
     * 
     * @return
     */
    public static String createCouponDataTable() {
        // Follows the same insert-when-empty, otherwise overwrite-all pattern as operate_data,
        // driven by insertOrUpdateCouponData.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("coupon_data").append(" (");
        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("data_version").append(" INTEGER,");
        sb.append("data").append(" TEXT");
        sb.append(");");
        return sb.toString();
    }

    /**
     * 获得创建分类服务数据表的语句
     * 
     * @return
     */
    public static String createCategoryServicesTable() {
        // saveCategoryServices inserts when the table is empty and otherwise overwrites every row;
        // getCategoryServices reads the first row without ordering by version.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append("category_services")
                .append(" (");

        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("data_version").append(" INTEGER,");
        sb.append("update_time").append(" LONG,");
        sb.append("data").append(" TEXT,");
        sb.append("expand_data").append(" TEXT"); /* 预留字段 */

        sb.append(");");

        return sb.toString();
    }

    /**
     * 获得创建用户常用服务数据表的语句
     * 
     * @return
     */
    public static String createUserCommonServicesTable() {
        // Each row stores one whole FunView serialized to JSON in data, including the sort
        // position set by replaceUserCommonServices. getUserCommonServices reads only the data
        // column, and service_id simply copies the view id.
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ").append(
                "user_common_services").append(" (");

        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("service_id").append(" INTEGER,");
        sb.append("data").append(" TEXT,");
        sb.append("expand_data").append(" TEXT,"); /* 预留字段 */
        sb.append("update_time").append(" LONG");

        sb.append(");");

        return sb.toString();
    }

    /**
     * 创建服务数据表的语句
     * 
     * @return
     */
    public static String createServiceTable() {
        // One row per service, with its fields spread over separate columns. The id column carries
        // FunView.getId and is the key that hasService, updateService, getServiceById and
        // increaseClickTime filter on; it is distinct from the autoincrement _id. click_action and
        // dot_info hold Gson JSON strings.
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE TABLE IF NOT EXISTS ").append("service").append(" (");

        sb.append("_id").append(" INTEGER  PRIMARY KEY autoincrement,");
        sb.append("id").append(" INTEGER,");
        sb.append("show_name").append(" TEXT,");
        sb.append("show_name_color").append(" TEXT,");
        sb.append("show_desc").append(" TEXT,");
        sb.append("show_desc_color").append(" TEXT,");
        sb.append("icon_url").append(" TEXT,");
        sb.append("click_action").append(" TEXT,");
        sb.append("sort").append(" INTEGER,");
        sb.append("dot_info").append(" TEXT,");
        // visit_time and click_time are written by insertService but left out of updateService, so
        // a later refresh of the same service keeps their stored values.
        sb.append("visit_time").append(" LONG,");
        // increaseClickTime adds 1 to this column in place with raw SQL.
        sb.append("click_time").append(" LONG");

        sb.append(");");

        return sb.toString();
    }

    /* ************************************************************* */


    /**
     * 更新全局配置
     * 
     * @param oldVersion
     * @param newVersion
     * @param jsonArray
     * @return
     */
    public long updateContentConfig(Context context, int oldVersion, int newVersion, String jsonArray) {
        // Rewrites only rows whose data_version equals oldVersion; for example oldVersion 3 binds
        // the argument "3". If no row matches, update returns 0 and nothing is inserted, so adding
        // a first row goes through insertContentConfig.
        ContentValues values = new ContentValues();
        values.put("data_version", newVersion);
        values.put("data", jsonArray);
        long result = db.update("content_config", values, "data_version= ?",
                new String[] {
                    oldVersion + ""
                });
        // Observers are notified even when zero rows changed.
        context.getContentResolver().notifyChange(ContentConfigTable.CONTENT_URI, null);
        return result;

    }
    
    /**
     * 插入全局配置
     * 
     * @param context
     * @param version
     * @param jsonStr
     * @return
     */
    public long insertContentConfig(Context context, int version, String jsonStr) {
        // Appends a row and leaves older versions in place; getContentConfig then picks the
        // highest data_version. The result is the new row id, or -1 when SQLiteDatabase.insert
        // fails.
        ContentValues values = new ContentValues();
        values.put("data_version", version);
        values.put("data", jsonStr);
        long result = db.insert("content_config", null, values);
        context.getContentResolver().notifyChange(ContentConfigTable.CONTENT_URI, null);
        return result;

    }
    
    /**
     * Parses the response JSON as a list of CategoryConfig and concatenates each config's fun
     * views in source order; for example, configs with 3 views, none, and 2 views give 5 views.
     * Empty data returns null, but unparseable JSON or a null parse result returns an empty list,
     * so callers see two different empty results. dataResponseBase must not be null, since getData
     * is called on it directly.
     */
    public List<FunView> parseFunViews(CMSResponseBaseData dataResponseBase) {
        List<FunView> combinationViews = new ArrayList<FunView>();
        String data = dataResponseBase.getData();
        if(TextUtils.isEmpty(data)) {
            return null;
        }
        List<CategoryConfig> mCategoryConfigs = null;
        try{
            mCategoryConfigs = Config.mGson.fromJson(data,
                    new CategoryConfigListTypeToken(this).getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        
        if(mCategoryConfigs == null) {
            return combinationViews;
        }
        for (CategoryConfig config : mCategoryConfigs) {
            if(config.getFun_views() != null) {
                combinationViews.addAll(config.getFun_views());
            }
        }
        return combinationViews;
    }
    
    /**
     * 从本地数据库获取用户常用服务列表
     * 
     * @return
     */
    public List<FunView> getUserCommonServices(boolean addQuickAdd) {
        // Reads every row, turns each data column into a FunView, and skips rows with empty or
        // null-parsing JSON. The list exists before the loop, so an exception part-way keeps the
        // items already collected. A null cursor returns null from inside the try, which also
        // skips the quick-add entry even when addQuickAdd is true.
        Cursor cursor = null;
        List<FunView> funViewList = null;
        try {
            cursor = db.query("user_common_services", null, null,
                    null, null, null, null);
            if (cursor == null) {
                return null;
            }
            
            funViewList = new ArrayList<FunView>();

            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                String jsonServices = cursor.getString(cursor
                        .getColumnIndex("data"));
                
                // Rows with no data are skipped rather than failing the whole read.
                if(TextUtils.isEmpty(jsonServices))
                    continue;
                
                FunView servicesView = gson.fromJson(jsonServices, FunView.class);
                
                if (servicesView != null) {
                    funViewList.add(servicesView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        if (null != funViewList) {
            // Sorting happens before the quick-add entry is appended, so that entry stays at the
            // end of the returned list.
            Collections.sort(funViewList, new CommonServiceViewComparator(this));
        }
        
        if (addQuickAdd) {
            // funViewList is still null here only if the query threw before the list was created;
            // the quick-add entry is then returned alone.
            if (funViewList == null) {
                funViewList = new ArrayList<FunView>();
            }
            
            // 添加快速添加
            FunView quickAddView = new FunView();
            // The synthetic entry uses id 999 and is built in memory here rather than read from
            // user_common_services.
            quickAddView.setId(999);
            quickAddView.setName(ContactsApp.getInstance().getString(R.string.cms_data_quick_add));
            quickAddView.setIcon_url("dratavia_icon_quick_add");

            // 创建点击操作
            ClickAction clickAction = new ClickAction();
            clickAction.setClick_type(1);
            clickAction.setClick_activity(YellowPageServerManagerActivity.class.getName());
            // 设置点击操作
            quickAddView.setClick_action(clickAction);

            funViewList.add(quickAddView);
        }
        
        return funViewList;

    }
    
    /**
     * Looks up the first row whose id column matches and copies its columns back into a FunView.
     * It returns null when no row exists or any exception occurs. Malformed click_action or
     * dot_info JSON is swallowed, leaving that field unset. insertService stores a null action as
     * the JSON text "null", which Gson parses back to null, so such views also come back with no
     * action.
     */
    public FunView getServiceById(int id) {
        Cursor cursor = null;
        FunView funView = null;
        try {
           
            cursor = db.query("service", null, "id=? ",
                    new String[] {
                        String.valueOf(id)
                    }, null, null, null);
            if (cursor == null) {
                return null;
            }
            
            // Only the first matching row is used if several rows share the same id.
            if(cursor.getCount()>0&&cursor.moveToFirst()){
                funView = new FunView();
                funView.setName(cursor.getString(cursor.getColumnIndex("show_name")));
                funView.setName_color(cursor.getString(cursor.getColumnIndex("show_name_color")));
                funView.setDesc(cursor.getString(cursor.getColumnIndex("show_desc")));
                funView.setDesc_color(cursor.getString(cursor.getColumnIndex("show_desc_color")));
                funView.setId(cursor.getInt(cursor.getColumnIndex("id")));
                funView.setSort(cursor.getInt(cursor.getColumnIndex("sort")));
                funView.setIcon_url(cursor.getString(cursor.getColumnIndex("icon_url")));
                funView.setVisit_time(cursor.getLong(cursor.getColumnIndex("visit_time")));
                funView.setClick_time(cursor.getLong(cursor.getColumnIndex("click_time")));
                Gson gson = new Gson();
                String clickJson =  cursor.getString(cursor.getColumnIndex("click_action"));
                ClickAction action=null;
                // Empty or null JSON skips parsing, and a parse failure leaves action null, so an
                // existing click action on the new FunView is never replaced by garbage.
                if(!TextUtils.isEmpty(clickJson)){
                try{
                    action = gson.fromJson(clickJson, ClickAction.class);
                }catch(Exception e){
                }
                if(action!=null){
                    funView.setClick_action(action);
                }
                }
                String dotJson =  cursor.getString(cursor.getColumnIndex("dot_info"));
                // dot_info follows the same rule: it is set only when the stored JSON parses to a
                // non-null DotInfo.
                if(!TextUtils.isEmpty(dotJson)){
                    DotInfo dotInfo =null;
                    try{
                    dotInfo = gson.fromJson(dotJson, DotInfo.class);
                    }catch(Exception e){
                    }
                    if(dotInfo!=null){
                        funView.setDot_info(dotInfo);
                    }
                }
            }
            
        }catch(Exception e){
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return funView;
        
    }
    /**
     * 替换用户常用服务
     * 
     * @param context
     * @param userServicesList
     */
    public void replaceUserCommonServices(Context context, List<FunView> userServicesList) {
        // Clears the table and reinserts the list in order, so the stored sort values become the
        // list positions. For example, [A, B, C] is stored with sort 0, 1, 2. An empty list leaves
        // the table empty. userServicesList must not be null, and setSort changes the caller's own
        // FunView objects.
        db.beginTransaction();
        // 先删除所有的常用服务
        db.delete("user_common_services", null, null);
        
        for(int i =0;i<userServicesList.size();i++ ){
            // The sort is set before insertUserCommonService serializes the view, so the stored
            // JSON carries the new position.
            userServicesList.get(i).setSort(i);
            insertUserCommonService(userServicesList.get(i));
        }
        
        db.setTransactionSuccessful();
        db.endTransaction();

        // The notification is sent after endTransaction, so observers that re-query see the
        // committed rows.
        context.getContentResolver().notifyChange(UserCommonServicesUris.CONTENT_URI, null);
    }
    
    /**
     * Inserts without checking for an existing row with the same scene; saveAdData is the method
     * that checks first. The notification URI appends the scene as an id, so for scene 5 observers
     * of CONTENT_URI/5 are told.
     */
    public void insertAdData(Context context, AdData adData) {
        ContentValues values = new ContentValues();
        values.put("scene", adData.getScene());
        values.put("data", adData.getData());
        values.put("data_version", adData.getData_version());
        values.put("type", adData.getType());
        db.insert("ad_data", null, values);
        context.getContentResolver().notifyChange(
                ContentUris.withAppendedId(AdDataUris.CONTENT_URI, adData.getScene()), null);
    }
    
    /**
     * 写入常用服务
     * 
     * @param dataResponse
     */
    public void insertCommonServices(Context context, CMSResponseBaseData dataResponse) {
        // Appends a row holding the raw response JSON and the current time; it does not clear
        // earlier rows, which saveCommonServices does before calling it.
        ContentValues values = new ContentValues();
        values.put("data_version", dataResponse.getData_version());
        values.put("data", dataResponse.getData());
        values.put("update_time", System.currentTimeMillis());
        values.put("expand_data", "");

        db.insert("common_services", null, values);

        context.getContentResolver().notifyChange(CommonServicesTable.CONTENT_URI, null);
    }
    
    /**
     * Inserts or updates each view by id inside one transaction. If any saveService call throws,
     * endTransaction runs without the success mark and every change in the batch rolls back. Rows
     * for services missing from the list are kept, and a null list does nothing.
     */
    public void saveServiceList(List<FunView> views){
        if(views!=null){
            db.beginTransaction();
            try{
            for(FunView view: views){
                saveService(view);
            }
            db.setTransactionSuccessful();
            }finally{
                db.endTransaction();
            }
        }
    }
    
    /**
     * Serializes the whole view, including its current sort, into one row. It sends no
     * notification; replaceUserCommonServices notifies once after its batch.
     */
    public void insertUserCommonService(FunView view) {
        ContentValues values = new ContentValues();
        values.put("service_id", view.getId());
        Gson gson = new Gson();
        String json = gson.toJson(view);
        values.put("data", json);
        values.put("update_time", System.currentTimeMillis());

        db.insert("user_common_services", null, values);
    }
    /**
     * The where clause is built by concatenating the integer scene, for example "scene = 5", and
     * returns true when at least one row matches.
     */
    public boolean hasAdData(AdData adData) {
        boolean isExist = false;
        StringBuilder where = new StringBuilder();
        where.append("scene").append(" = ").append(adData.getScene());
        Cursor cursor = db.query("ad_data", null, where.toString(), null, null, null,
                null);
        if (cursor != null) {
            isExist = cursor.getCount() > 0 ? true : false;

            cursor.close();
        }
        return isExist;
    }
    
    /**
     * 插入运营数据或修改
     * 
     * @return
     */
    public long insertOrUpdateOperateData(Context context, int dataVersion, String jsonData) {
        // Chooses between insert and update by asking getOperateData whether a row exists. The
        // result is the new row id after an insert, the number of rows changed after an update, or
        // -1 if anything threw, including the exception that getOperateData rethrows.
        ContentValues values = new ContentValues();
        values.put("data_version", dataVersion);
        values.put("data", jsonData);

        long result = -1;
        try {
            // 如果运营数据为空时，插入；否则更新
            if (getOperateData() == null) {
                result = db.insert("operate_data", null, values);
                context.getContentResolver().notifyChange(OperateDataUris.CONTENT_URI, null);
            } else {
                result = updateOperateData(context, dataVersion, jsonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * 获取广告数据
     * @param scene
     * @return
     */
    public AdData getAdData(int scene) {
        // Returns the first row for the scene as an AdData, or null when none exists or reading
        // fails. The scene field is copied from the argument rather than read from the row.
        StringBuilder where = new StringBuilder();
        where.append("scene").append(" = ").append(scene);

        Cursor cursor = db.query("ad_data", null, where.toString(), null, null, null,
                null);
        if(cursor != null) {
            try {
                if(cursor.getCount() > 0){
                    cursor.moveToFirst();
                    AdData adData = new AdData();
                    adData.setData(cursor.getString(cursor.getColumnIndex("data")));
                    adData.setData_version(cursor.getInt(cursor.getColumnIndex(
                            "data_version")));
                    adData.setScene(scene);
                    adData.setType(cursor.getInt(cursor.getColumnIndex("type")));
                    return adData;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
                  
        }
        return null;
    }
    
    /**
     * Overwrites data, version and type on every row with the given scene and leaves the scene
     * column alone. It notifies the same per-scene URI that insertAdData uses.
     */
    public void updateAdData(Context context, AdData adData) {
        ContentValues values = new ContentValues();
        values.put("data", adData.getData());
        values.put("data_version", adData.getData_version());
        values.put("type", adData.getType());

        StringBuilder where = new StringBuilder();
        where.append("scene").append(" = ").append(adData.getScene());
        db.update("ad_data", values, where.toString(), null);
        context.getContentResolver().notifyChange(
                ContentUris.withAppendedId(AdDataUris.CONTENT_URI, adData.getScene()), null);
    }
    
    /**
     * Appends a row; saveCategoryServices calls it only when the table is empty.
     */
    public void insertCategoryServices(Context context, CMSResponseBaseData dataResponse) {
        ContentValues values = new ContentValues();
        values.put("data_version", dataResponse.getData_version());
        values.put("data", dataResponse.getData());
        values.put("update_time", System.currentTimeMillis());

        db.insert("category_services", null, values);
        context.getContentResolver().notifyChange(CategoryServicesUris.CONTENT_URI, null);
    }

    /**
     * click_action and dot_info are serialized with their explicit types, so a null value is
     * stored as the JSON text "null". visit_time and click_time are written here, on the first
     * insert.
     */
    public void insertService(FunView view) {
        Gson gson = new Gson();
        ContentValues values = new ContentValues();        
        values.put("id", view.getId());
        values.put("show_name", view.getName());
        values.put("show_name_color", view.getName_color());
        values.put("show_desc", view.getDesc());
        values.put("show_desc_color", view.getDesc_color());
        values.put("icon_url", view.getIcon_url());
        values.put("click_action", gson.toJson(view.getClick_action(),ClickAction.class));
        values.put("dot_info", gson.toJson(view.getDot_info(),DotInfo.class));
        values.put("sort", view.getSort());
        values.put("visit_time", view.getVisit_time());
        values.put("click_time", view.getClick_time());                
        db.insert("service", null, values);
    }

    /**
     * 更新运营数据
     * 
     * @param context
     * @param dataVersion
     * @param jsonData
     * @return
     */
    public long updateOperateData(Context context, int dataVersion, String jsonData) {
        // The update has no where clause, so every row in operate_data is overwritten; the result
        // is the number of rows changed.
        ContentValues values = new ContentValues();
        values.put("data_version", dataVersion);
        values.put("data", jsonData);

        long result = db.update("operate_data", values, null, null);
        context.getContentResolver().notifyChange(OperateDataUris.CONTENT_URI, null);
        return result;

    }
    /**
     * Parses the JSON first and replaces the stored copy only when the parse yields a non-empty
     * list. For example, "[]" parses to an empty list, so the method returns null and the table
     * keeps its previous content. Parse exceptions are swallowed and also return null. The
     * returned list is in JSON order, unlike getCommonServiceViews, which sorts.
     */
    public List<FunView> saveCommonServices(Context context, CMSResponseBaseData dataResponse) {
        if (dataResponse == null) {
            return null;
        }
        
        String jsonData = dataResponse.getData();
        if (TextUtils.isEmpty(jsonData)) {
            return null;
        }
        
        List<FunView> commonServicesList = null;
        
        try{
            commonServicesList = Config.mGson.fromJson(jsonData, new CommonServiceViewListType(this).getType());
            
        } catch (Exception e) {
        }
        if (commonServicesList != null && commonServicesList.size() > 0) {
            // The delete and the new insert share one transaction, so the raw JSON is swapped as a
            // unit.
            db.beginTransaction();
            db.delete("common_services", null, null);
            insertCommonServices(context,dataResponse);
            db.setTransactionSuccessful();
            db.endTransaction();
            
        } else {
            commonServicesList = null;
        }
        return commonServicesList;
    }

    /**
     * Builds raw SQL from the integer id; for id 7 it runs "UPDATE service SET click_time =
     * (click_time + 1) WHERE id = 7". Every row with that id is incremented, no row means no
     * change, and no notification is sent.
     */
    public void increaseClickTime(int id) {
        StringBuffer sb = new StringBuffer();
        sb.append(" UPDATE ").append("service");
        sb.append(" SET ").append("click_time");
        sb.append(" = ").append("(").append("click_time").append(" + ").append(1).append(")");
        sb.append(" WHERE ").append("id").append(" = ").append(id);
        db.execSQL(sb.toString());
    }

    /**
     * Keeps one ad row per scene by checking hasAdData before choosing between update and insert.
     */
    public void saveAdData(Context context, AdData adData) {
        if(hasAdData(adData)) {
            updateAdData(context,  adData);
        } else {
            insertAdData(context, adData);
        }
    }
    
    /**
     * Overwrites the display fields, click action, dot info and sort of every row with the view's
     * id. visit_time and click_time are not in the values, so stored counts survive a refresh from
     * the server.
     */
    public void updateService(FunView view) {
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put("id", view.getId());
        values.put("show_name", view.getName());
        values.put("show_name_color", view.getName_color());
        values.put("show_desc", view.getDesc());
        values.put("show_desc_color", view.getDesc_color());
        values.put("icon_url", view.getIcon_url());
        values.put("click_action", gson.toJson(view.getClick_action(),ClickAction.class));
        values.put("dot_info", gson.toJson(view.getDot_info(),DotInfo.class));
        values.put("sort", view.getSort());

        StringBuilder where = new StringBuilder();
        where.append("id").append(" = ").append(view.getId());
        db.update("service", values, where.toString(), null);
    }
    
    /**
     * 插入优惠券数据或修改
     * 
     * @return
     */
    public long insertOrUpdateCouponData(Context context, int dataVersion, String jsonData) {
        // Same pattern as insertOrUpdateOperateData: insert when getCouponData finds nothing,
        // otherwise overwrite every row; -1 is returned if anything threw.
        ContentValues values = new ContentValues();
        values.put("data_version", dataVersion);
        values.put("data", jsonData);

        long result = -1;
        try {
            // 如果优惠券数据为空时，插入；否则更新
            if (getCouponData() == null) {
                result = db.insert("coupon_data", null, values);
                context.getContentResolver().notifyChange(CouponDataUris.CONTENT_URI, null);
            } else {
                result = updateCouponData(context, dataVersion, jsonData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Has no where clause, so every row is overwritten, and update_time is reset to the current
     * time.
     */
    public void updateCategoryServices(Context context, CMSResponseBaseData dataResponse) {
        ContentValues values = new ContentValues();
        values.put("data_version", dataResponse.getData_version());
        values.put("data", dataResponse.getData());
        values.put("update_time", System.currentTimeMillis());

        db.update("category_services", values, null, null);
        context.getContentResolver().notifyChange(CategoryServicesUris.CONTENT_URI, null);
    }
    
    /**
     * Chooses between update and insert by whether any service row already carries this view's id.
     */
    public void saveService(FunView view){
        if(hasService(view)){
            updateService(view);
        } else {
            insertService(view);
        }
    }
    /**
     * 更新优惠券数据
     * @return
     */
    public long updateCouponData(Context context, int dataVersion, String jsonData) {
        // Overwrites every coupon_data row and returns the number changed.
        ContentValues values = new ContentValues();
        values.put("data_version", dataVersion);
        values.put("data", jsonData);
        long result = db.update("coupon_data", values, null, null);
        context.getContentResolver().notifyChange(CouponDataUris.CONTENT_URI, null);
        return result;
    }
    
    /**
     * The choice depends only on whether any row exists, not on the stored or incoming
     * data_version.
     */
    public void saveCategoryServices(Context context, CMSResponseBaseData dataResponse) {
        if (hasCategoryServices()) {
            updateCategoryServices(context,  dataResponse);
        } else {
            insertCategoryServices(context, dataResponse);
        }
    }
    /**
     * The where clause is built from the integer id, for example "id = 7".
     */
    public boolean hasService(FunView view){
        StringBuilder where = new StringBuilder();
        where.append("id").append(" = ").append(view.getId());
       boolean isExist=false;
       Cursor cursor =db.query("service", null, where.toString(), null, null, null, null);
       if(cursor!=null){
           isExist= cursor.getCount()>0?true:false;
           cursor.close();
       }
       return isExist;
    }
    /******************************* 从数据库获取相关数据 ******************************/

    
    /**
     * 从数据库获取常用服务
     * 
     * @return
     */
    public CMSResponseBaseData getCommonServices() {
        // Returns the first row from an unordered query, or null when the cursor is null or the
        // table is empty. Exceptions are swallowed; one thrown after the object is created returns
        // it partly filled.
        Cursor cursor = null;
        CMSResponseBaseData dataResponse = null;

        try {
            cursor = db.query("common_services", null, null, null, null,
                    null, null);
            if (cursor == null || !cursor.moveToNext()) {
                return null;
            }
            dataResponse = new CMSResponseBaseData();
            int version = cursor.getInt(cursor.getColumnIndex("data_version"));
            dataResponse.setData_version(version);
            String data = cursor.getString(cursor.getColumnIndex("data"));
            dataResponse.setData(data);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataResponse;
    }
    /**
     * 从数据库中取出首页常用服务的列表
     * 
     * @return
     */
    public List<FunView> getCommonServiceViews() {
        // Parses the stored common-services JSON into views. It returns null when no row exists,
        // when the data is empty, or when parsing fails.
        List<FunView> commonServicesList = null;
        CMSResponseBaseData dataResponse = getCommonServices();

        if (dataResponse != null) {
            String dataContent = dataResponse.getData();
            if (TextUtils.isEmpty(dataContent)) {
                return null;
            }

            try {
                commonServicesList = Config.mGson.fromJson(dataContent,
                        new CommonServiceViewListType(this).getType());
            } catch (Exception e) {
            }
        }

        // Lists of 0 or 1 elements are returned as parsed, since there is nothing to reorder.
        if (commonServicesList != null && commonServicesList.size() > 1) {
            Collections.sort(commonServicesList, new CommonServiceViewComparator(this));
        }

        return commonServicesList;
    }

    /**
     * 从数据库获取content配置
     */
    public CMSResponseBaseData getContentConfig() {
        // Orders by data_version descending and reads the first row, so stored versions 3 and 5
        // return version 5. Unlike most readers here, it logs and rethrows exceptions after the
        // cursor is closed.
        Cursor cursor = null;
        CMSResponseBaseData cmsResponseBaseData = null;
        try {
            cursor = db.query("content_config", null, null, null, null, null,
                    "data_version desc");
            if (cursor != null && cursor.moveToFirst()) {
                // 取出最新版本的配置
                int version = cursor.getInt(cursor
                        .getColumnIndex("data_version"));
                String jsonArray = cursor.getString(cursor
                        .getColumnIndex("data"));

                cmsResponseBaseData = new CMSResponseBaseData();
                cmsResponseBaseData.setData(jsonArray);
                cmsResponseBaseData.setData_version(version);
            }
        } catch (Exception e) {
            DebugLog.logError("cms_data", "queryContentCongfigData exception:" + e.getMessage());
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cmsResponseBaseData;
    }

    /**
     * 从数据库获取运营数据
     * 
     * @return
     */
    public CMSResponseBaseData getOperateData() {
        // Reads the highest-version operate row. insertOrUpdateOperateData relies on a null result
        // here to choose insert, and exceptions are logged and rethrown.
        Cursor cursor = null;
        CMSResponseBaseData cmsResponseBaseData = null;
        try {
            cursor = db.query("operate_data", null, null, null, null, null,
                    "data_version desc");
            if (cursor != null && cursor.moveToFirst()) {
                // 取出最新版本的配置
                int version = cursor.getInt(cursor.getColumnIndex("data_version"));
                String data = cursor.getString(cursor.getColumnIndex("data"));

                cmsResponseBaseData = new CMSResponseBaseData();
                cmsResponseBaseData.setData(data);
                cmsResponseBaseData.setData_version(version);
            }
        } catch (Exception e) {
            DebugLog.logError("cms_data", "queryContentCongfigData exception:" + e.getMessage());
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cmsResponseBaseData;
    }

    /**
     * 从数据库取出首页运营数据
     * 
     * @return
     */
    public List<ActiviteBean> getActiviteBeans() {
        // Fetches operate data through the DAO that Config's database helper returns, parses it
        // into ActiviteBean objects, and sorts lists longer than one. Any exception, including a
        // parse failure, is printed and yields null.
        List<ActiviteBean> activiteBeanList = null;
        try {
            CMSResponseBaseData dataResponseBase = Config.getDatabaseHelper().getCmsDataDao()
                    .getOperateData();
            if (dataResponseBase == null) {
                return null;
            }
            String jsonData = dataResponseBase.getData();

            if (!TextUtils.isEmpty(jsonData)) {
                activiteBeanList = Config.mGson.fromJson(jsonData, new ActiviteBeanListType(this).getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (activiteBeanList != null && activiteBeanList.size() > 1) {
            Collections.sort(activiteBeanList, new ActiviteBeanComparator(this));
        }

        return activiteBeanList;
    }
    
    /**
     * 是否有已缓存的大服务分类数据
     * 
     * @return
     */
    
    public boolean hasCategoryServices() {
     
   
        // True when the table has any row at all.
        Cursor cursor = db.query("category_services", null, null, null, null, null,
                null);
        boolean isExist = false;
        if (cursor != null) {
            isExist = cursor.getCount() > 0 ? true : false;
            cursor.close();
        }
        return isExist;
    }
    
    /**
     * 从数据库获取页面配置的所有信息
     * 
     * @return
     */
    public CMSResponseBaseData getCategoryServices() {
        // Returns the first row of an unordered query, or null when the table is empty; no version
        // ordering is applied here.
        CMSResponseBaseData dataResponse = null;

        Cursor cursor = db.query("category_services", null, null, null, null,
                null, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                dataResponse = new CMSResponseBaseData();

                int version = cursor.getInt(cursor
                        .getColumnIndex("data_version"));
                dataResponse.setData_version(version);
                String data = cursor.getString(cursor.getColumnIndex("data"));
                dataResponse.setData(data);
            }
            cursor.close();
        }

        return dataResponse;
    }
    
    /**
     * 从数据库中取出大服务分类的列表
     * 
     * @return
     */
    public List<CategoryConfig> getCategoryConfigs() {
        // Parses the stored category JSON into configs without flattening them, unlike
        // parseFunViews. It returns null when no row exists, when the data is empty, or when a
        // JsonSyntaxException is caught.
        List<CategoryConfig> mCategoryConfigs = null;

        CMSResponseBaseData dataResponse = getCategoryServices();
        if (dataResponse != null) {
            String dataContent = dataResponse.getData();
            if (TextUtils.isEmpty(dataContent)) {
                return null;
            }

            try {
                mCategoryConfigs = Config.mGson.fromJson(dataContent,
                        new CategoryConfigListTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return mCategoryConfigs;
    }
    
    /**
     * 从数据库获取优惠券数据
     * 
     * @return
     */
    public CMSResponseBaseData getCouponData() {
        // Reads the highest-version coupon row; insertOrUpdateCouponData relies on a null result
        // here to choose insert, and exceptions are logged and rethrown.
        Cursor cursor = null;
        CMSResponseBaseData cmsResponseBaseData = null;
        try {
            cursor = db.query("coupon_data", null, null, null, null, null,
                    "data_version desc");
            if (cursor != null && cursor.moveToFirst()) {
                // 取出最新版本的配置
                int version = cursor.getInt(cursor.getColumnIndex("data_version"));
                String data = cursor.getString(cursor.getColumnIndex("data"));
                cmsResponseBaseData = new CMSResponseBaseData();
                cmsResponseBaseData.setData(data);
                cmsResponseBaseData.setData_version(version);
            }
        } catch (Exception e) {
            DebugLog.logError("cms_data", "queryContentCongfigData exception:" + e.getMessage());
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return cmsResponseBaseData;
    }

    
    

    /**
     * 从数据库取出首页优惠券广告数据
     * 
     * @return
     */
    public List<HomeCouponBean> getHomeCouponBeans() {
        // Mirrors getActiviteBeans for coupon data: it reads through the DAO from Config's helper,
        // parses HomeCouponBean objects, and sorts lists longer than one; any exception yields
        // null.
        List<HomeCouponBean> coupontBeanList = null;
        try {
            CMSResponseBaseData dataResponseBase = Config.getDatabaseHelper().getCmsDataDao()
                    .getCouponData();
            if (dataResponseBase == null) {
                return null;
            }
            String jsonData = dataResponseBase.getData();
            if (!TextUtils.isEmpty(jsonData)) {
                coupontBeanList = Config.mGson.fromJson(jsonData,
                        new HomeCouponBeanListType(this).getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (coupontBeanList != null && coupontBeanList.size() > 1) {
            Collections.sort(coupontBeanList, new HomeCouponBeanComparator(this));
        }
        return coupontBeanList;
    }

    
}
