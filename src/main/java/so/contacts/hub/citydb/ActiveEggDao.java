/*
 * Owns the active_egg table: createTableSql gives its schema, and both lookups share queryFirst,
 * which turns the best matching row into an ActiveEggBean. The database is opened writable once in
 * the constructor and kept for the object's life.
 */
package so.contacts.hub.citydb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import so.contacts.hub.active.bean.ActiveEggBean;

/**
 * The active eggs: offers hidden in a service's page, each for a service (its name, or the page
 * url that names it) and optionally one item of it (expand_param), valid from start_time to
 * end_time (ms).
 */
public class ActiveEggDao {

	private static final String TABLE = "active_egg";

	private SQLiteDatabase database;

	public ActiveEggDao(CityDbHelper cityDbHelper) {
		this.database = cityDbHelper.getWritableDatabase();
	}

	public static String createTableSql() {
		// IF NOT EXISTS lets the statement run again without failing on an existing table.
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER PRIMARY KEY,"
				+ "service_name TEXT,"
				+ "expand_param TEXT,"
				+ "egg_url TEXT,"
				+ "start_time INTEGER,"
				+ "end_time INTEGER);";
	}

	/**
	 * The egg of the service a page url names, or null.
	 */
	public ActiveEggBean queryByUrl(String url) {
		return queryFirst("service_name = ?", new String[] {String.valueOf(url)});
	}

	/**
	 * The egg of one item of a service, or null.
	 */
	public ActiveEggBean queryByService(String serviceName, String expandParam) {
		return queryFirst("service_name = ? AND expand_param = ?",
				new String[] {String.valueOf(serviceName), String.valueOf(expandParam)});
	}

	private ActiveEggBean queryFirst(String where, String[] args) {
		// Sorted by end_time descending with limit 1, so the egg that ends last wins when several
		// rows match; whether it is still valid is left to the caller.
		Cursor c = database.query(TABLE, null, where, args, null, null, "end_time DESC", "1");
		try {
			// No row gives null rather than an empty bean.
			if (!c.moveToFirst()) {
				return null;
			}
			ActiveEggBean egg = new ActiveEggBean();
			// Columns are found by name, so their order in the table does not matter.
			egg.id = c.getLong(c.getColumnIndex("id"));
			egg.service_name = c.getString(c.getColumnIndex("service_name"));
			egg.expand_param = c.getString(c.getColumnIndex("expand_param"));
			egg.egg_url = c.getString(c.getColumnIndex("egg_url"));
			egg.start_time = c.getLong(c.getColumnIndex("start_time"));
			egg.end_time = c.getLong(c.getColumnIndex("end_time"));
			return egg;
		} finally {
			// Closed in finally, so the cursor is freed on the null return and on any exception.
			c.close();
		}
	}
}
