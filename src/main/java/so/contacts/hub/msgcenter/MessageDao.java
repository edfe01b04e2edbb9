/*
 * Stores message-center messages in the pt_message table of the database from
 * Config.getDatabaseHelper. Each row holds the whole message as Gson JSON, next to the two order
 * numbers, product type and time used to find and sort it. createTableSql supplies the schema for
 * the helper to run. MessageCenter writes through saveMessage and reads through queryMessages.
 */
package so.contacts.hub.msgcenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.citydb.CityDbHelper;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.bean.PTMessageBean;

/**
 * The message center's messages, each with the order numbers it is about.
 */
public class MessageDao {

    private static final String TABLE = "pt_message";

    private final SQLiteDatabase database;

    /**
     * Package-private, so MessageCenter in this package builds it; the writable database is opened
     * once here and kept.
     */
    MessageDao(CityDbHelper helper) {
        database = helper.getWritableDatabase();
    }

    public static String createTableSql() {
        // The id autoincrements, so messages are never merged: saving the same message twice gives
        // two rows.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "pt_order_no TEXT,"
                + "order_no TEXT,"
                + "product_type INTEGER,"
                + "time INTEGER,"
                + "json TEXT);";
    }

    void saveMessage(PTMessageBean message, String ptOrderNo, String orderNo) {
        ContentValues values = new ContentValues();
        // Either number may be null, and a null column never matches the = ? tests in
        // queryMessages.
        values.put("pt_order_no", ptOrderNo);
        values.put("order_no", orderNo);
        values.put("product_type", message.getProductType());
        values.put("time", message.getTime());
        values.put("json", Config.mGson.toJson(message));
        database.insert(TABLE, null, values);
    }

    /**
     * The messages about the order (by either number), the newest first.
     */
    List<PTMessageBean> queryMessages(String orderNo) {
        List<PTMessageBean> messages = new ArrayList<PTMessageBean>();
        // Both columns are tested against the same value, so a caller may pass either the pay
        // server's order number or the service's own. Messages with equal time fall back to id, so
        // the later insert comes first.
        Cursor cursor = database.query(TABLE, new String[] {"json"}, "pt_order_no = ? OR order_no = ?",
                new String[] {orderNo, orderNo}, null, null, "time DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                // Only the json column is read back; the other columns serve the query.
                messages.add(Config.mGson.fromJson(cursor.getString(0), PTMessageBean.class));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }
}
