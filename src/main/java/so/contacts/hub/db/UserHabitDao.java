/*
 * Stores per-user habit records in the user_habit table, where a UNIQUE constraint keeps one row
 * per token and type pair. The constructor opens a writable database once and every method works
 * on that handle. createTableSql gives the schema, and the table must exist before the other
 * methods run. save relies on the constraint with CONFLICT_REPLACE, so saving a second time under
 * the same token and type overwrites the row instead of adding one. saveAll groups those saves in
 * one transaction; load and loadAll read the rows back.
 */
package so.contacts.hub.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.citydb.CityDbHelper;
import so.contacts.hub.ui.yellowpage.bean.UserHabitItem;

/**
 * The user's habits, one row per token and habit type; the content is the habit's list as JSON.
 */
public class UserHabitDao {

	private static final String TABLE = "user_habit";

	private SQLiteDatabase database;

	public UserHabitDao(CityDbHelper cityDbHelper) {
		// The handle is opened here and kept for the object's life, so a database that cannot be
		// opened fails when the DAO is built rather than on first use.
		this.database = cityDbHelper.getWritableDatabase();
	}

	public static String createTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "token TEXT NOT NULL,"
				+ "type INTEGER NOT NULL,"
				+ "content TEXT,"
				+ "flag INTEGER,"
				+ "UNIQUE (token, type));";
	}

	/**
	 * Stores the row, replacing the one with the same token and type.
	 */
	public void save(UserHabitItem item) {
		ContentValues values = new ContentValues();
		values.put("token", item.token);
		values.put("type", item.type);
		values.put("content", item.content);
		values.put("flag", item.flag);
		// The replace deletes the old row and inserts a new one, so a rewritten row moves to the
		// end of the rowid order that loadAll sorts by.
		database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Stores every row in one transaction; null stores nothing.
	 */
	public void saveAll(List<UserHabitItem> items) {
		if (items == null) {
			return;
		}
		// Either every item is written or none is: if any save throws, for example on a null
		// element of the list, endTransaction runs without setTransactionSuccessful and everything
		// is rolled back.
		database.beginTransaction();
		try {
			for (UserHabitItem item : items) {
				save(item);
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * The content stored for the token and type, or null.
	 */
	public String load(String token, int type) {
		// selectionArgs must be strings, so type goes in through String.valueOf.
		Cursor c = database.query(TABLE, new String[] {"content"}, "token = ? AND type = ?",
				new String[] {token, String.valueOf(type)}, null, null, null);
		try {
			// Token and type are unique together, so at most one row matches and the first is
			// enough; an empty cursor gives null.
			return c.moveToNext() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/**
	 * Every stored row, in the order they were last written.
	 */
	public List<UserHabitItem> loadAll() {
		List<UserHabitItem> list = new ArrayList<UserHabitItem>();
		// The column order here fixes the indexes read below (0 token, 1 content, 2 type, 3 flag),
		// which differ from the table's own column order.
		Cursor c = database.query(TABLE, new String[] {"token", "content", "type", "flag"}, null,
				null, null, null, "rowid");
		try {
			while (c.moveToNext()) {
				list.add(new UserHabitItem(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3)));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void clear() {
		// Deletes every row of every token, not just one user's.
		database.delete(TABLE, null, null);
	}
}
