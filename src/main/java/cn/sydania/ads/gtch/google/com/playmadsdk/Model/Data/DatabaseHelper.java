/*
 * Keeps SDK status flags and event rows in a local SQLite database whose two tables are created on
 * first open. Queries, deletes and raw SQL run on the caller's thread under the helper's lock.
 * Insert instead builds parameterised statements and hands them to a single worker thread, which
 * runs them later in the order they were submitted. Every path shares one lazily opened handle;
 * the worker closes it after each task, and the next call reopens it.
 */
package cn.sydania.ads.gtch.google.com.playmadsdk.Model.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * db
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "cn.sydania.db";
	private static final int DB_VERSION = 1;
	private static final int ENABLE_TRANSACTION_LIMITED = 50;

	private final Handler mainHandler;
	/**
	 * Runs one task at a time in submission order, so two insert batches never interleave.
	 */
	private final ExecutorService singleThreadPool;
	private SQLiteDatabase mDatabase;

	private static final String CREATE_STATUS_TABLE = "create table status(_id integer primary key autoincrement, afo bit)";
	private static final String CREATE_EVENT_TABLE = "create table events(_id integer primary key autoincrement,sid varchar(64),cat varchar(64),act varchar(64),lab varchar(64),val numeric(16,3),utc varchar(20))";
	private static final String STATUS_TABLE_NAME = "status";
	private static final String EVENT_TABLE_NAME = "events";

	public DatabaseHelper(Context context, String db_name, String db_ver, List<String> createTableSQL) {
		// The file name and schema version always come from the class constants above.
		super(context, DB_NAME, null, DB_VERSION);

		this.mainHandler = new Handler(Looper.getMainLooper());
		this.singleThreadPool = Executors.newSingleThreadExecutor();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_STATUS_TABLE);
		db.execSQL(CREATE_EVENT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * open db
	 */
	public synchronized void openDatabase() {
		// Opens lazily and reuses the handle until closeDatabase clears it. The worker shares it and
		// closes it after each task, so every use of it holds this helper's lock.
		if (mDatabase == null) {
			try {
				mDatabase = getWritableDatabase();
			}
			catch (SQLException e) {
				// If the writable open throws, a read-only handle is kept instead.
				mDatabase = getReadableDatabase();
			}
		}
	}

	/**
	 * 插入
	 */
	public void insert(String tableName, List<ContentValues> valuesArgs) {
		// One statement per row, its values bound as parameters; several rows commit together.
		String[] sqls = new String[valuesArgs.size()];
		// For values {sid:"a", cat:"b"} this builds "insert into events (sid,cat) values (?,?)"
		// with args ["a","b"]; the columns and args are filled in the same keySet loop, so they
		// stay aligned.
		Object[][] bindArgs = new Object[valuesArgs.size()][];
		for (int i = 0; i < sqls.length; i++) {
			ContentValues values = valuesArgs.get(i);
			StringBuilder columns = new StringBuilder();
			StringBuilder marks = new StringBuilder();
			bindArgs[i] = new Object[values.size()];
			int n = 0;
			for (String key : values.keySet()) {
				columns.append(n == 0 ? "" : ",").append(key);
				marks.append(n == 0 ? "?" : ",?");
				bindArgs[i][n++] = values.get(key);
			}
			sqls[i] = "insert into " + tableName + " (" + columns + ") values (" + marks + ")";
		}
		// Returns before any row is written; failures are only printed on the worker and never
		// reach the caller.
		opsDatabase("insert", tableName, sqls, bindArgs);
	}

	/**
	 * 查询所有
	 */
	public synchronized Cursor query(String tableName) {
		openDatabase();
		Cursor c = mDatabase.query(tableName, null, null, null, null, null, null);
		// Read the rows now, while the handle is open; the worker may close it before the caller reads.
		c.getCount();
		return c;
	}

	/**
	 * Any ? placeholders in sql are bound in order from args.
	 */
	public synchronized Cursor rawQuery(String sql, String[] args) {
		openDatabase();
		Cursor c = mDatabase.rawQuery(sql, args);
		c.getCount();
		return c;
	}

	public synchronized void execSQL(String sql) {
		openDatabase();
		mDatabase.execSQL(sql);
	}

	/**
	 * 根据Id删除数据
	 */
	public synchronized void delete(String tableName, int id) {
		openDatabase();

		// The int id is passed as a string selection argument to match the autoincrement _id
		// column.
		mDatabase.delete(tableName, "_id=?", new String[]{String.valueOf(id)});
	}

	public synchronized void delete(String tableName, String clause, String args) {
		openDatabase();

		// Matches one column by equality: clause "sid" with args "x" deletes rows where sid=?,
		// bound to "x".
		mDatabase.delete(tableName, clause.concat("=?"), new String[]{args});
	}

	public synchronized void closeDatabase() {
		if (mDatabase != null) {
			if (mDatabase.isOpen()) {
				mDatabase.close();
			}
			mDatabase = null;
		}
		// Also closes the database that SQLiteOpenHelper itself caches, so the next openDatabase
		// gets a fresh handle.
		this.close();
	}

	private void opsDatabase(final String methodName, final String tableName, final String[] sqls, final Object[][] bindArgs) {
		singleThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (DatabaseHelper.this) {
					openDatabase();
					boolean enableTransaction = false;
					try {
						switch (methodName) {
							case "insert":
							case "update":
							case "delete":
								if (sqls.length == 1) {
									mDatabase.execSQL(sqls[0], bindArgs[0]);
								}
								else {
									// Several rows share one transaction: if any execSQL throws,
									// setTransactionSuccessful is skipped and endTransaction rolls
									// back every row in the batch.
									mDatabase.beginTransaction();
									enableTransaction = true;

									for (int i = 0; i < sqls.length; i++) {
										mDatabase.execSQL(sqls[i], bindArgs[i]);
									}

									mDatabase.setTransactionSuccessful();
								}
								break;
							case "query":
								break;
							default:
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// endTransaction runs only when beginTransaction did, since ending a
						// transaction that was never begun would throw.
						if (enableTransaction) {
							mDatabase.endTransaction();
						}
						// Closes after every task, under the helper's lock, so no caller is amid a use of
						// the handle; a cursor that query gave out has its rows already.
						closeDatabase();
					}
				}
			}
		});
	}
}
