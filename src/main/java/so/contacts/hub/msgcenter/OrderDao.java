/*
 * Keeps the user's orders in the pt_order table, keyed by order number. Each row holds the whole
 * order as Gson JSON, with its product type and modification time beside it for filtering and
 * sorting. OrderMessageManager saves orders from the pay server through it, reads one by number or
 * all of them newest first, and empties the table when the user changes.
 */
package so.contacts.hub.msgcenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.citydb.CityDbHelper;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.bean.PTOrderBean;

/**
 * The local order store: one row per order number, the order kept as JSON.
 */
public class OrderDao {

    private static final String TABLE = "pt_order";

    private final SQLiteDatabase database;

    OrderDao(CityDbHelper helper) {
        database = helper.getWritableDatabase();
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "order_no TEXT PRIMARY KEY,"
                + "product_type INTEGER,"
                + "m_time INTEGER,"
                + "json TEXT);";
    }

    void saveOrder(PTOrderBean order) {
        ContentValues values = new ContentValues();
        values.put("order_no", order.getOrder_no());
        values.put("product_type", order.getProduct_type());
        values.put("m_time", order.getM_time());
        values.put("json", Config.mGson.toJson(order));
        // CONFLICT_REPLACE deletes the old row with the same order_no and inserts this one, so
        // every stored value, including view_status inside json, comes from the order passed in.
        // OrderMessageManager.saveServerOrders copies view_status across first for that reason.
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    PTOrderBean queryOrder(String orderNo) {
        Cursor cursor = database.query(TABLE, new String[] {"json"}, "order_no = ?",
                new String[] {orderNo}, null, null, null);
        try {
            // moveToFirst is false when nothing matches, which gives null; the primary key lets at
            // most one row match.
            return cursor.moveToFirst() ? Config.mGson.fromJson(cursor.getString(0), PTOrderBean.class) : null;
        } finally {
            cursor.close();
        }
    }

    void clearOrders() {
        // A null where clause deletes every row.
        database.delete(TABLE, null, null);
    }

    /** All stored orders, the newest first. */
    List<PTOrderBean> queryOrders() {
        // Sorting uses m_time alone, so orders with equal times come back in no set order.
        Cursor cursor = database.query(TABLE, new String[] {"json"}, null, null, null, null, "m_time DESC");
        List<PTOrderBean> orders = new ArrayList<PTOrderBean>();
        try {
            while (cursor.moveToNext()) {
                orders.add(Config.mGson.fromJson(cursor.getString(0), PTOrderBean.class));
            }
        } finally {
            cursor.close();
        }
        return orders;
    }
}
