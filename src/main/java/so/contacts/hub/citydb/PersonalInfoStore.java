/*
 * Stores one PersonalInfo row per account token in personal_info; all logged-out use shares one
 * fixed token. Both reads and saves look up the current user through AccountManager2 on each call,
 * so the row they touch follows whoever is logged in at that moment.
 */
package so.contacts.hub.citydb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.personalcenter.bean.PersonalInfo;

/**
 * The basic information of each user, one row per token ("not_login" when logged out).
 */
public class PersonalInfoStore {

	private static final String TABLE = "personal_info";

	private final SQLiteDatabase database;

	public PersonalInfoStore(CityDbHelper cityDbHelper) {
		this.database = cityDbHelper.getWritableDatabase();
	}

	public static String createTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "token TEXT PRIMARY KEY,"
				+ "info_id INTEGER,"
				+ "avatar_url TEXT,"
				+ "area_name TEXT,"
				+ "gender INTEGER,"
				+ "birthday TEXT);";
	}

	/**
	 * A user without a token falls back to the logged-out key, so logged-out data never mixes with
	 * an account's row.
	 */
	private static String token() {
		PTUser user = AccountManager2.getInstance().getCurrentUser();
		return user == null || user.pt_token == null ? "not_login" : user.pt_token;
	}

	/**
	 * The user's stored information; before anything is stored, id 0 and an unknown gender.
	 */
	public PersonalInfo getPersonalInfo() {
		Cursor c = database.query(TABLE, new String[] {"info_id", "avatar_url", "area_name",
				"gender", "birthday"}, "token = ?", new String[] {token()}, null, null, null);
		try {
			// On a fresh cursor, moveToNext moves to the first row; an empty result means nothing
			// has been saved yet for this token.
			if (!c.moveToNext()) {
				return new PersonalInfo(0, null, null, -1, null);
			}
			return new PersonalInfo(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3),
					c.getString(4));
		} finally {
			c.close();
		}
	}

	public void savePersonalInfo(PersonalInfo info) {
		ContentValues values = new ContentValues();
		values.put("token", token());
		values.put("info_id", info.getId());
		values.put("avatar_url", info.getAvatarUrl());
		values.put("area_name", info.getAreaName());
		values.put("gender", info.getGender());
		values.put("birthday", info.getBirthday());
		// token is the primary key, so CONFLICT_REPLACE overwrites the user's earlier row instead
		// of adding a second one.
		database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
