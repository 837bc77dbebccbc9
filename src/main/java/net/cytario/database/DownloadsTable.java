/*
 * Maps DownloadFile objects to and from rows of the downloads table, which holds a server id, a
 * name, a downloaded flag and a creation time. DatabaseHelper uses the schema string to create the
 * table. The column names here must match both that schema and the reads in toObject.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;

public final class DownloadsTable extends BaseDataTable<DownloadFile> implements DataTable<DownloadFile> {
	public static final String TABLE_NAME = "downloads";
	public static final String COL_NAME = "name";
	public static final String COL_IS_DOWNLOADED = "is_downloaded";
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
			" (" + BaseMultiTable.COL_ID + " INTEGER PRIMARY KEY" +
			", " + BaseMultiTable.COL_SERVER_ID + " TEXT UNIQUE ON CONFLICT REPLACE" +
			", " + COL_NAME + " TEXT" +
			", " + COL_IS_DOWNLOADED + " INTEGER" +
			", " + COL_CREATED + " INTEGER" +
			");";

	public DownloadsTable(Context context, BriteDatabase database) {
		super(context, TABLE_NAME, database);
	}

	@Override
	public DownloadFile toObject(Cursor cursor) {
		DownloadFile.Builder download = new DownloadFile.Builder();
		download.id(cursor.getString(cursor.getColumnIndexOrThrow(COL_SERVER_ID)));
		download.name(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
		// The flag is stored as an integer; any value above zero reads back as true, so 1 gives
		// true and 0 or a negative value gives false.
		download.isDownloaded(intToBoolean(cursor.getInt(cursor.getColumnIndexOrThrow(COL_IS_DOWNLOADED))));
		download.created(cursor.getLong(cursor.getColumnIndexOrThrow(COL_CREATED)));
		return download.build();
	}

	@Override
	ContentValues toContentValues(DownloadFile element) {
		ContentValues contentValues = new ContentValues();
		// _id is left out so SQLite assigns it; rows are matched by server_id instead.
		contentValues.put(COL_SERVER_ID, element.getId());
		contentValues.put(COL_NAME, element.getName());
		contentValues.put(COL_IS_DOWNLOADED, booleanToInt(element.isDownloaded()));
		contentValues.put(COL_CREATED, element.getCreated());
		return contentValues;
	}
}
