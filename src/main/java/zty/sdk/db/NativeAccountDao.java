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
		super(context, "zty_account.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (usn TEXT PRIMARY KEY, psd TEXT, pnum TEXT, bstatus TEXT, isauto INTEGER,"
				+ " vip_level TEXT, userid TEXT, update_username TEXT, logintime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Saves the account (replacing one of the same name) as the latest login. */
	public void save(NativeAccountInfor a) {
		ContentValues v = new ContentValues();
		v.put("usn", a.getUsn());
		v.put("psd", a.getPsd());
		v.put("pnum", a.getPnum());
		v.put("bstatus", a.getBstatus());
		v.put("isauto", a.getIsauto());
		v.put("vip_level", a.getVip_level());
		v.put("userid", a.getUserid());
		v.put("update_username", a.getUpdate_username());
		v.put("logintime", System.currentTimeMillis());
		getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The account that logged in last, or null. */
	public NativeAccountInfor getLastAccount() {
		Cursor c = getReadableDatabase().rawQuery("SELECT usn, psd, pnum, bstatus, isauto, vip_level, userid, update_username FROM "
				+ TABLE + " ORDER BY logintime DESC LIMIT 1", null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			NativeAccountInfor a = new NativeAccountInfor();
			a.setUsn(c.getString(0));
			a.setPsd(c.getString(1));
			a.setPnum(c.getString(2));
			a.setBstatus(c.getString(3));
			a.setIsauto(c.getInt(4));
			a.setVip_level(c.getString(5));
			a.setUserid(c.getString(6));
			a.setUpdate_username(c.getString(7));
			return a;
		} finally {
			c.close();
		}
	}

	private void update(String usn, String column, Object value) {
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
