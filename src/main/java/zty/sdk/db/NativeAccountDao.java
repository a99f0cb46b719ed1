/*
 * Stores the accounts that logged in on this device in a single SQLite table keyed by username.
 * save() inserts or replaces the whole row and stamps it with the current time. getLastAccount()
 * reads back the row with the newest stamp. The up… methods each change one column of the row with
 * a given username and leave the stamp alone.
 */
package zty.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zty.sdk.model.NativeAccountInfor;

/**
 * The accounts that logged in on this device, newest login last.
 */
public class NativeAccountDao extends SQLiteOpenHelper {

	private static final String TABLE = "native_account";

	public NativeAccountDao(Context context) {
		// The schema is version 1, and onUpgrade does nothing.
		super(context, "zty_account.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// usn is the primary key, so saving an existing username replaces that row instead of
		// adding a second one.
		db.execSQL("CREATE TABLE " + TABLE + " (usn TEXT PRIMARY KEY, psd TEXT, pnum TEXT, bstatus TEXT, isauto INTEGER,"
				+ " vip_level TEXT, userid TEXT, update_username TEXT, logintime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Saves the account (replacing one of the same name) as the latest login. */
	public void save(NativeAccountInfor account) {
		ContentValues values = new ContentValues();
		values.put("usn", account.getUsn());
		values.put("psd", account.getPsd());
		values.put("pnum", account.getPnum());
		values.put("bstatus", account.getBstatus());
		values.put("isauto", account.getIsauto());
		values.put("vip_level", account.getVip_level());
		values.put("userid", account.getUserid());
		values.put("update_username", account.getUpdate_username());
		// getLastAccount orders rows by this stamp. The column updates below never touch it, so
		// they don't change which account counts as last.
		values.put("logintime", System.currentTimeMillis());
		// CONFLICT_REPLACE rewrites every column of an existing row. A value left null in the
		// account becomes null in the table.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The account that logged in last, or null. */
	public NativeAccountInfor getLastAccount() {
		// The column order here fixes the cursor indexes 0 to 7 that the setters read below.
		Cursor cursor = getReadableDatabase().rawQuery("SELECT usn, psd, pnum, bstatus, isauto, vip_level, userid, update_username FROM "
				+ TABLE + " ORDER BY logintime DESC LIMIT 1", null);
		try {
			// An empty table gives null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			NativeAccountInfor account = new NativeAccountInfor();
			account.setUsn(cursor.getString(0));
			account.setPsd(cursor.getString(1));
			account.setPnum(cursor.getString(2));
			account.setBstatus(cursor.getString(3));
			account.setIsauto(cursor.getInt(4));
			account.setVip_level(cursor.getString(5));
			account.setUserid(cursor.getString(6));
			account.setUpdate_username(cursor.getString(7));
			return account;
		} finally {
			// The cursor is closed on every path, including the early null return.
			cursor.close();
		}
	}

	private void update(String usn, String column, Object value) {
		// The column name is concatenated into the SQL, so it comes only from the fixed names in
		// the methods below; the value and usn are bound. A usn with no row changes nothing.
		getWritableDatabase().execSQL("UPDATE " + TABLE + " SET " + column + " = ? WHERE usn = ?", new Object[]{value, usn});
	}

	public void upUserPnum(String usn, String phone) {
		update(usn, "pnum", phone);
	}

	public void updateupdataName(String usn, String name) {
		update(usn, "update_username", name);
	}

	public void upBindstate(String usn, String bindState) {
		update(usn, "bstatus", bindState);
	}

	public void updateVIP(String usn, String vipLevel) {
		update(usn, "vip_level", vipLevel);
	}

	public void upneedUpgrade(String usn, int isAuto) {
		update(usn, "isauto", isAuto);
	}
}
