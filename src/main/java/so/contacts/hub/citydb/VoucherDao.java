/*
 * Keeps the user's vouchers in the voucher table, one row per id, and reads them back as Voucher
 * objects. Saves replace by id. Every query goes through the private query helper, which takes the
 * WHERE arguments as strings and maps each cursor row field by field. Expiry compares e_time with
 * the current time in milliseconds, and e_time 0 means no end.
 */
package so.contacts.hub.citydb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.yellow.data.Voucher;
import so.contacts.hub.yellow.data.Voucher.VoucherScope;

/**
 * The user's vouchers, one row each, keyed by the voucher id.
 */
public class VoucherDao {

	private static final String TABLE = "voucher";

	private final CityDbHelper helper;
	/**
	 * Not final because refresh may swap in a newly opened database.
	 */
	private SQLiteDatabase database;

	public VoucherDao(CityDbHelper cityDbHelper) {
		this.helper = cityDbHelper;
		this.database = cityDbHelper.getWritableDatabase();
	}

	/**
	 * Opens the database again when it was closed.
	 */
	public void refresh() {
		// Reopening through the helper gives a live handle again when the shared database was
		// closed elsewhere.
		if (!database.isOpen()) {
			database = helper.getWritableDatabase();
		}
	}

	public static String createTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ "id INTEGER PRIMARY KEY,"
				+ "money REAL,"
				+ "min_consume REAL,"
				+ "s_time INTEGER,"
				+ "e_time INTEGER,"
				+ "get_time INTEGER,"
				+ "description TEXT,"
				+ "consume_remark TEXT,"
				+ "scope TEXT,"
				+ "voucher_code TEXT,"
				+ "voucher_remark TEXT,"
				+ "activity_name TEXT,"
				+ "resource_consume INTEGER);";
	}

	/**
	 * Stores the voucher, replacing a stored one with the same id.
	 */
	public void saveVoucher(Voucher v) {
		ContentValues values = new ContentValues();
		values.put("id", v.id);
		values.put("money", v.money);
		values.put("min_consume", v.min_consume);
		values.put("s_time", v.s_time);
		values.put("e_time", v.e_time);
		values.put("get_time", v.get_time);
		values.put("description", v.description);
		values.put("consume_remark", v.consume_remark);
		values.put("scope", v.scope);
		values.put("voucher_code", v.voucher_code);
		values.put("voucher_remark", v.voucher_remark);
		values.put("activity_name", v.activity_name);
		values.put("resource_consume", v.resource_consume);
		// id is the primary key, so saving a voucher that is already stored overwrites its row.
		database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The vouchers other than Luck ones, the last taken first: the unexpired ones (no end time,
	 * or one not passed yet) when unexpired is true, else the expired ones.
	 */
	public List<Voucher> queryVouchers(boolean unexpired) {
		// With the current time at 1000: e_time 0 or 1500 counts as unexpired, and 900 counts as
		// expired.
		String where = unexpired ? "(e_time = 0 OR e_time >= ?)" : "(e_time <> 0 AND e_time < ?)";
		// The scope IS NULL test is needed because in SQL, scope <> ? is not true for a NULL
		// scope, which would drop vouchers that have no scope.
		return query(where + " AND (scope IS NULL OR scope <> ?)",
				new String[] {String.valueOf(System.currentTimeMillis()), VoucherScope.Luck.value()},
				"get_time DESC");
	}

	/**
	 * The vouchers of the scope. withUsed 0 leaves out used ones (resource_consume 1),
	 * withExpired 0 leaves out expired ones; order 1 puts the largest money first, -1 the
	 * smallest, 0 keeps the last taken first.
	 */
	public List<Voucher> queryVouchersByScope(VoucherScope scope, int withUsed, int withExpired, int order) {
		// Arguments are gathered in the order their placeholders appear in where: the scope first,
		// then the time only when expired vouchers are left out.
		List<String> args = new ArrayList<String>();
		String where = "scope = ?";
		args.add(scope.value());
		if (withUsed == 0) {
			where += " AND resource_consume <> 1";
		}
		if (withExpired == 0) {
			where += " AND (e_time = 0 OR e_time >= ?)";
			args.add(String.valueOf(System.currentTimeMillis()));
		}
		// Only the sign counts: order 2 gives money DESC, and order -3 gives money ASC.
		String orderBy = order > 0 ? "money DESC" : order < 0 ? "money ASC" : "get_time DESC";
		return query(where, args.toArray(new String[args.size()]), orderBy);
	}

	/**
	 * The first voucher queryVouchersByScope gives (by default the largest usable one), or null.
	 */
	public Voucher queryDefaultVoucher(VoucherScope scope, int withUsed, int withExpired, int order) {
		List<Voucher> list = queryVouchersByScope(scope, withUsed, withExpired, order);
		// Takes the head of the ordered list, so the order argument decides which voucher is
		// returned.
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The voucher with the id, or null.
	 */
	public Voucher queryVoucherById(long id) {
		List<Voucher> list = query("id = ?", new String[] {String.valueOf(id)}, null);
		return list.isEmpty() ? null : list.get(0);
	}

	private List<Voucher> query(String where, String[] args, String orderBy) {
		List<Voucher> list = new ArrayList<Voucher>();
		// Passing null for the columns selects every column, so the loop below can read each one
		// by name.
		Cursor c = database.query(TABLE, null, where, args, null, null, orderBy);
		try {
			while (c.moveToNext()) {
				Voucher v = new Voucher();
				// Columns are looked up by name, so reading does not depend on the column order in
				// createTableSql.
				v.id = c.getLong(c.getColumnIndex("id"));
				v.money = c.getFloat(c.getColumnIndex("money"));
				v.min_consume = c.getFloat(c.getColumnIndex("min_consume"));
				v.s_time = c.getLong(c.getColumnIndex("s_time"));
				v.e_time = c.getLong(c.getColumnIndex("e_time"));
				v.get_time = c.getLong(c.getColumnIndex("get_time"));
				v.description = c.getString(c.getColumnIndex("description"));
				v.consume_remark = c.getString(c.getColumnIndex("consume_remark"));
				v.scope = c.getString(c.getColumnIndex("scope"));
				v.voucher_code = c.getString(c.getColumnIndex("voucher_code"));
				v.voucher_remark = c.getString(c.getColumnIndex("voucher_remark"));
				v.activity_name = c.getString(c.getColumnIndex("activity_name"));
				v.resource_consume = c.getInt(c.getColumnIndex("resource_consume"));
				list.add(v);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
