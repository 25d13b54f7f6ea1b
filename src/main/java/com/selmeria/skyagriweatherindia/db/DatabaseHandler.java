package com.selmeria.skyagriweatherindia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base class for table helpers. It owns the single database file and the myDataBase field that
 * subclasses reopen and close on each call.
 */
abstract class DatabaseHandler extends SQLiteOpenHelper {

	// The Android's default system path of your application database.
	String DB_PATH = "";

	private static final String DB_NAME = "skyweather_DB.db";

	protected SQLiteDatabase myDataBase;

	private final Context myContext;

	/**
	 * Raising this makes existing installs go through onUpgrade instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseHandler(Context context) {
		this(context, DB_NAME, null, DATABASE_VERSION);
	}

	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.myContext = context;
		DB_PATH = "/data/data/" + myContext.getApplicationContext().getPackageName()
				+ "/databases/";
	}

	/**
	 * Open Database Connection for Specified Action.
	 * @param Type : Operation, Either SQLiteDatabase.OPEN_READONLY or 
	 * 													SQLiteDatabase.OPEN_READWRITE 
	 * @return : SQLiteDatabase Helper Object, or null for any other type
	 */
	public SQLiteDatabase openDataBase(int Type) {

		SQLiteDatabase checkDB = null;

		// Any other Type leaves checkDB null, and callers treat that as a failure to open.
		if (Type == SQLiteDatabase.OPEN_READONLY) {
			checkDB = this.getReadableDatabase();
		}
		else if(Type == SQLiteDatabase.OPEN_READWRITE){
			checkDB = this.getWritableDatabase();
		}
		return checkDB;
	}

	/**
	 * This is called when the database is created for the first time. If a
	 * database already exists on disk with the same DATABASE_NAME, then it will
	 * be used instead.
	 * 
	 * @param db
	 *            The database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		System.out.println("database cration initialy");
		// Runs only when the file does not exist yet. Alert_Date defaults to the local time of
		// insert and Alert_Identifier defaults to 1. Only Message_en is NOT NULL; the other
		// language columns may stay empty.
		db.execSQL("CREATE TABLE \"Alert\" (\"Alert_ID\" INTEGER PRIMARY KEY" +
				" AUTOINCREMENT NOT NULL ,\"Alert_Date\" DATETIME DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')) ,\"Alert_Identifier\" INTEGER DEFAULT (1), \"Message_en\" TEXT NOT NULL , \"Message_hi\" TEXT , \"Message_gu\" TEXT, \"Message_pa\" TEXT , \"Message_mr\" TEXT, \"Message_or\" TEXT, \"Message_te\" TEXT, \"Message_kn\" TEXT)");
		}

	/**
	 * Called when the database needs to be upgraded; only logs the version change.
	 * 
	 * @param db
	 *            The database.
	 * @param oldVersion
	 *            The old database version.
	 * @param newVersion
	 *            The new database version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing is migrated here, so a schema change in onCreate reaches only fresh installs.
		System.out.println("database upgraded from version "+
                oldVersion+" to "+newVersion);
	}

}
