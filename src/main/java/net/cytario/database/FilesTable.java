/*
 * Maps File objects to and from rows of the files table. There is one row per file, keyed by its
 * server id, holding the parent folder id, mode and label, name, hash, size, URL, download count
 * and creation time. toObject and toContentValues must cover the same columns as CREATE_TABLE.
 * DbUtils filters these rows by folder_id to list a folder's files.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.File;

public final class FilesTable extends BaseDataTable<File> implements DataTable<File> {
	public static final String TABLE_NAME = "files";
	public static final String COL_MODE = "mode";
	public static final String COL_MODE_LABEL = "mode_label";
	public static final String COL_FOLDER_ID = "folder_id";
	public static final String COL_NAME = "name";
	public static final String COL_HASH = "hash";
	public static final String COL_SIZE = "size";
	public static final String COL_URL = "url";
	public static final String COL_NB_DOWNLOADS = "nb_downloads";
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
			" (" + BaseMultiTable.COL_ID + " INTEGER PRIMARY KEY" +
			", " + BaseMultiTable.COL_SERVER_ID + " TEXT UNIQUE ON CONFLICT REPLACE" +
			", " + COL_MODE + " INTEGER" +
			", " + COL_MODE_LABEL + " TEXT" +
			", " + COL_FOLDER_ID + " TEXT" +
			", " + COL_NAME + " TEXT" +
			", " + COL_HASH + " TEXT" +
			", " + COL_SIZE + " INTEGER" +
			", " + COL_URL + " TEXT" +
			", " + COL_NB_DOWNLOADS + " INTEGER" +
			", " + COL_CREATED + " INTEGER" +
			");";

	public FilesTable(Context context, BriteDatabase database) {
		super(context, TABLE_NAME, database);
	}

	@Override
	public File toObject(Cursor cursor) {
		File.Builder file = new File.Builder();
		file.fileId(cursor.getString(cursor.getColumnIndexOrThrow(BaseMultiTable.COL_SERVER_ID)));
		file.mode(cursor.getInt(cursor.getColumnIndexOrThrow(COL_MODE)));
		file.modeLabel(cursor.getString(cursor.getColumnIndexOrThrow(COL_MODE_LABEL)));
		// folder_id holds the parent folder's server id as text, the value DbUtils matches when it
		// loads a folder's files.
		file.folderId(cursor.getString(cursor.getColumnIndexOrThrow(COL_FOLDER_ID)));
		file.name(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
		file.hash(cursor.getString(cursor.getColumnIndexOrThrow(COL_HASH)));
		// Size and creation time are read as long so values beyond the int range survive; mode and
		// download count are read as int.
		file.size(cursor.getLong(cursor.getColumnIndexOrThrow(COL_SIZE)));
		file.created(cursor.getLong(cursor.getColumnIndexOrThrow(COL_CREATED)));
		file.url(cursor.getString(cursor.getColumnIndexOrThrow(COL_URL)));
		file.nbDownloads(cursor.getInt(cursor.getColumnIndexOrThrow(COL_NB_DOWNLOADS)));
		return file.build();
	}

	@Override
	ContentValues toContentValues(File element) {
		ContentValues contentValues = new ContentValues();
		// _id is not written, so SQLite chooses it; the object's id goes into server_id, the same
		// column toObject reads back as fileId.
		contentValues.put(BaseMultiTable.COL_SERVER_ID, element.getId());
		contentValues.put(COL_MODE, element.getMode());
		contentValues.put(COL_MODE_LABEL, element.getModeLabel());
		contentValues.put(COL_FOLDER_ID, element.getFolderId());
		contentValues.put(COL_NAME, element.getName());
		contentValues.put(COL_HASH, element.getHash());
		contentValues.put(COL_SIZE, element.getSize());
		contentValues.put(COL_CREATED, element.getCreated());
		contentValues.put(COL_URL, element.getUrl());
		contentValues.put(COL_NB_DOWNLOADS, element.getNbDownloads());
		return contentValues;
	}
}
