/*
 * Opens the local SQLite file and, the first time, creates the downloads, files, folders and jobs
 * tables. The schema text comes from each table class, except for jobs, which is written inline.
 * onUpgrade reuses onCreate, so both must name the same tables.
 */
package net.cytario.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Raising the version runs onUpgrade, which drops all four tables and creates them again.
	 */
	private static final String DATABASE_NAME = "local.db";
	private static final int DATABASE_VERSION = 1;

	private static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS %s";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DownloadsTable.CREATE_TABLE);
		db.execSQL(FilesTable.CREATE_TABLE);
		db.execSQL(FoldersTable.CREATE_TABLE);
		// server_id replaces on conflict, so inserting a job with a known server id overwrites the
		// old row instead of failing.
		db.execSQL("CREATE TABLE jobs (_id INTEGER PRIMARY KEY, server_id TEXT UNIQUE ON CONFLICT REPLACE, type INTEGER, type_label TEXT, folder_id TEXT, url TEXT, name TEXT, size INTEGER, state INTEGER, state_label TEXT, files_count INTEGER, dl_size INTEGER, speed INTEGER, error TEXT, created INTEGER, updated INTEGER);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(String.format(DROP_TABLE_SQL, DownloadsTable.TABLE_NAME));
		db.execSQL(String.format(DROP_TABLE_SQL, FilesTable.TABLE_NAME));
		db.execSQL(String.format(DROP_TABLE_SQL, FoldersTable.TABLE_NAME));
		db.execSQL(String.format(DROP_TABLE_SQL, "jobs"));
		// Dropping comes first because these CREATE statements have no IF NOT EXISTS and would
		// fail on a table that is still there.
		onCreate(db);
	}
}
