/*
 * Maps Folder objects to and from rows of the folders table. There is one row per folder, keyed by
 * server id and linked to its parent through parent_folder_id. Besides mode, name and URL, each
 * row keeps counts of subfolders and files and their total size. DbUtils finds the root as the row
 * whose parent_folder_id is NULL and finds a folder's children by matching that column.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.Folder;

public final class FoldersTable extends BaseDataTable<Folder> implements DataTable<Folder> {
	public static final String TABLE_NAME = "folders";
	public static final String COL_MODE = "mode";
	public static final String COL_MODE_LABEL = "mode_label";
	public static final String COL_PARENT_FOLDER_ID = "parent_folder_id";
	public static final String COL_NAME = "name";
	public static final String COL_URL = "url";
	public static final String COL_NB_FOLDERS = "nb_folders";
	public static final String COL_NB_FILES = "nb_files";
	public static final String COL_SIZE_FILES = "size_files";
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
			" (" + BaseMultiTable.COL_ID + " INTEGER PRIMARY KEY" +
			", " + BaseMultiTable.COL_SERVER_ID + " TEXT UNIQUE ON CONFLICT REPLACE" +
			", " + COL_MODE + " INTEGER" +
			", " + COL_MODE_LABEL + " TEXT" +
			", " + COL_PARENT_FOLDER_ID + " TEXT" +
			", " + COL_NAME + " TEXT" +
			", " + COL_URL + " TEXT" +
			", " + COL_NB_FOLDERS + " TEXT" +
			", " + COL_NB_FILES + " TEXT" +
			", " + COL_SIZE_FILES + " INTEGER" +
			", " + COL_CREATED + " INTEGER" +
			");";

	public FoldersTable(Context context, BriteDatabase database) {
		super(context, TABLE_NAME, database);
	}

	@Override
	public Folder toObject(Cursor cursor) {
		Folder.Builder folder = new Folder.Builder();
		folder.folderId(cursor.getString(cursor.getColumnIndexOrThrow(BaseMultiTable.COL_SERVER_ID)));
		folder.mode(cursor.getInt(cursor.getColumnIndexOrThrow(COL_MODE)));
		folder.modeLabel(cursor.getString(cursor.getColumnIndexOrThrow(COL_MODE_LABEL)));
		// A NULL parent id comes back as null, which marks the root folder that DbUtils looks up
		// when given no id.
		folder.parentFolderId(cursor.getString(cursor.getColumnIndexOrThrow(COL_PARENT_FOLDER_ID)));
		folder.name(cursor.getString(cursor.getColumnIndexOrThrow(COL_NAME)));
		folder.url(cursor.getString(cursor.getColumnIndexOrThrow(COL_URL)));
		// nb_folders and nb_files are declared TEXT, so the integers written by toContentValues
		// are stored as text under SQLite affinity, and getInt converts them back to numbers here.
		folder.nbFolders(cursor.getInt(cursor.getColumnIndexOrThrow(COL_NB_FOLDERS)));
		folder.nbFiles(cursor.getInt(cursor.getColumnIndexOrThrow(COL_NB_FILES)));
		// Total size is read as a long so sums beyond the int range fit.
		folder.sizeFiles(cursor.getLong(cursor.getColumnIndexOrThrow(COL_SIZE_FILES)));
		folder.created(cursor.getLong(cursor.getColumnIndexOrThrow(COL_CREATED)));
		return folder.build();
	}

	@Override
	ContentValues toContentValues(Folder element) {
		ContentValues contentValues = new ContentValues();
		// The folder's id is written to server_id, and _id is left for SQLite to assign.
		contentValues.put(BaseMultiTable.COL_SERVER_ID, element.getId());
		contentValues.put(COL_MODE, element.getMode());
		contentValues.put(COL_MODE_LABEL, element.getModeLabel());
		contentValues.put(COL_PARENT_FOLDER_ID, element.getParentFolderId());
		contentValues.put(COL_NAME, element.getName());
		contentValues.put(COL_URL, element.getUrl());
		contentValues.put(COL_NB_FOLDERS, element.getNbFolders());
		contentValues.put(COL_NB_FILES, element.getNbFiles());
		contentValues.put(COL_SIZE_FILES, element.getSizeFiles());
		contentValues.put(COL_CREATED, element.getCreated());
		return contentValues;
	}
}
