/*
 * Caches one top-up catalog list as a single JSON row with id 1. saveCatalogs overwrites that row,
 * and queryCatalogs reads it back through the shared Gson instance.
 */
package so.contacts.hub.citydb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonParseException;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.gamerecharge.parse.CatalogListData;

/**
 * The top-up catalog cache: the last catalog list the top-up server sent, kept as its JSON.
 */
public class GameRechargeDao {

	private static final String TABLE = "game_catalog";

	private final SQLiteDatabase database;

	public GameRechargeDao(CityDbHelper cityDbHelper) {
		this.database = cityDbHelper.getWritableDatabase();
	}

	public static String createTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY, data TEXT);";
	}

	/**
	 * Keeps the list in place of the last one; an empty list is not kept.
	 */
	public void saveCatalogs(CatalogListData data) {
		// Skipping null or empty lists keeps the last good catalog instead of wiping it with an
		// empty answer.
		if (data == null || data.getList() == null || data.getList().isEmpty()) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("id", 1);
		values.put("data", Config.mGson.toJson(data));
		// The fixed id 1 with CONFLICT_REPLACE makes every save replace the same row, so the table
		// never holds more than one row.
		database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The kept catalog list, or null when none is kept.
	 */
	public CatalogListData queryCatalogs() {
		Cursor c = database.query(TABLE, new String[] {"data"}, "id = 1", null, null, null, null);
		try {
			return c.moveToFirst() ? Config.mGson.fromJson(c.getString(0), CatalogListData.class) : null;
		} catch (JsonParseException e) {
			return null;
		} finally {
			c.close();
		}
	}
}
