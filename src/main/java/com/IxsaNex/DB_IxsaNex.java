package com.IxsaNex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The settings store: one row of player settings (music 1 on / 2 off, gamelevel 1 Easy / 3 Hard,
 * controltype 1 joystick / 2 touch, total points, background and user name). A new database
 * holds that row with its default values, since every screen reads the first row.
 */
public class DB_IxsaNex {

	private static final String DATABASE_NAME = "ixsanex.db";
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_TABLE = "pf";

	public static final String KEY_ROWID = "_id";
	public static final String KEY_MUSIC = "music";
	public static final String KEY_BACKGROUND = "background";
	public static final String KEY_GAMELEVEL = "gamelevel";
	public static final String KEY_CONTROLTYPE = "controltype";
	public static final String KEY_TOTALPOINT = "totalpoint";
	public static final String KEY_USERNAME = "username";

	private static final String DATABASE_CREATE = "create table " + DATABASE_TABLE + " ("
			+ KEY_ROWID + " integer primary key autoincrement, "
			+ KEY_MUSIC + " integer not null, "
			+ KEY_BACKGROUND + " integer not null, "
			+ KEY_GAMELEVEL + " integer not null, "
			+ KEY_CONTROLTYPE + " integer not null, "
			+ KEY_TOTALPOINT + " integer not null, "
			+ KEY_USERNAME + " text not null);";

	private final Context mCtx;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
			// The first start reads this row: music on, Easy, joystick, no points yet.
			ContentValues row = values(1, 1, 1, 1, "Player");
			row.put(KEY_TOTALPOINT, 0);
			db.insert(DATABASE_TABLE, null, row);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public DB_IxsaNex(Context ctx) {
		this.mCtx = ctx;
	}

	public DB_IxsaNex open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public Cursor fetchAllPF() {
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_MUSIC, KEY_BACKGROUND,
				KEY_GAMELEVEL, KEY_CONTROLTYPE, KEY_TOTALPOINT, KEY_USERNAME },
				null, null, null, null, KEY_ROWID);
	}

	public boolean updatePF(long rowId, int music, int background, int gamelevel,
			int controltype, String username) {
		return mDb.update(DATABASE_TABLE, values(music, background, gamelevel, controltype, username),
				KEY_ROWID + "=?", new String[] { Long.toString(rowId) }) > 0;
	}

	public boolean updatePFTotalPoint(long rowId, int totalpoint) {
		ContentValues args = new ContentValues();
		args.put(KEY_TOTALPOINT, totalpoint);
		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=?",
				new String[] { Long.toString(rowId) }) > 0;
	}

	private static ContentValues values(int music, int background, int gamelevel,
			int controltype, String username) {
		ContentValues args = new ContentValues();
		args.put(KEY_MUSIC, music);
		args.put(KEY_BACKGROUND, background);
		args.put(KEY_GAMELEVEL, gamelevel);
		args.put(KEY_CONTROLTYPE, controltype);
		args.put(KEY_USERNAME, username);
		return args;
	}
}
