/*
 * Stores traffic-violation city records in one SQLite table and reads them back as
 * ViolationCityBean objects. The constructor takes a writable database from the helper and uses it
 * for every call, and the table built by createTableSql must exist before any query or insert.
 * replaceAll empties and refills the table, while findByCityName and queryAll both turn cursor
 * rows into beans through readCities.
 */
package so.contacts.hub.citydb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.trafficoffence.bean.ViolationCityBean;

public class ViolationCityDao {

	private SQLiteDatabase database;

	public ViolationCityDao(CityDbHelper cityDbHelper) {
		this.database = cityDbHelper.getWritableDatabase();
	}

	/**
	 * The _ID column fills itself by autoincrement because insertCity never sets it; the four TEXT
	 * column names must match those used by readCities and insertCity.
	 */
	public static String createTableSql()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE IF NOT EXISTS ");
		
		sb.append("violation_city_db");
		sb.append(" (");
		
		sb.append(BaseColumns._ID);
		sb.append(" INTEGER  PRIMARY KEY autoincrement,");
		
		sb.append("province");	
		sb.append(" TEXT,");	
		 
		sb.append("city_name");
		sb.append(" TEXT,");
		
		sb.append("pinyin");
		sb.append(" TEXT,");	
		
		sb.append("car_province");
		sb.append(" TEXT");	
		
		sb.append(");");
		return sb.toString();		
	}

	/**
	 * Returns null rather than an empty list for a null or empty cursor, so callers must check for
	 * null; the caller, not this method, closes the cursor.
	 */
	private List<ViolationCityBean> readCities(Cursor cursor) {
		if (cursor == null || cursor.getCount() == 0) {
			return null;
		}

		List<ViolationCityBean> list = new ArrayList<ViolationCityBean>();

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			ViolationCityBean bean = new ViolationCityBean();
			bean.setProvince(cursor.getString(cursor.getColumnIndex("province")));
			bean.setCityName(cursor.getString(cursor.getColumnIndex("city_name")));
			bean.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
			bean.setCarProvince(cursor.getString(cursor.getColumnIndex("car_province")));

			list.add(bean);
			cursor.moveToNext();
		}
		return list;
	}

	/**
	 * The id argument is matched against city_name; if several rows match, the first one read is
	 * returned, and null if none match.
	 */
	public ViolationCityBean findByCityName(String id) {
		ViolationCityBean bean = null;
		Cursor cursor = null;
		try {
			cursor = database.query("violation_city_db", null, "city_name=?",
					new String[] { id }, null, null, null);
			List<ViolationCityBean> cities = readCities(cursor);
			if (cities != null && cities.size() > 0) {
				bean = cities.get(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return bean;
	}

	public void replaceAll(List<ViolationCityBean> cities) {
		if (cities == null || cities.size() == 0) {
			return;
		}
		// The delete and all inserts share one transaction, so an exception before
		// setTransactionSuccessful makes endTransaction roll back and keep the old rows.
		database.beginTransaction();
		try {
			if (hasRecords()) {
				deleteAll();
			}
			for (int i = 0; i < cities.size(); i++) {
				insertCity(cities.get(i));
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	public boolean insertCity(ViolationCityBean bean) {
		ContentValues values = new ContentValues();
		values.put("province", bean.getProvince());
		values.put("city_name", bean.getCityName());
		values.put("pinyin", bean.getPinyin());
		values.put("car_province", bean.getCarProvince());
		// SQLiteDatabase.insert returns -1 on failure, otherwise the new row id.
		long rows = database.insert("violation_city_db", null, values);
		return rows != -1;
	}

	public void deleteAll() {
		database.delete("violation_city_db", null, null);
	}

	public boolean hasRecords() {
		Cursor c = null;
		try {
			// Fetches every row just to test whether the count is above zero.
			c = database.query("violation_city_db", null, null, null, null, null, null);
			if (c != null && c.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	public List<ViolationCityBean> queryAll() {
		Cursor c = null;
		try {
			c = database.query("violation_city_db", null, null, null, null, null, null);
			return readCities(c);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
