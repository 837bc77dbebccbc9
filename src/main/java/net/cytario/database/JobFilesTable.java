/*
 * Stores key and value pairs as rows of job_files, with server_id holding the key and value_id the
 * value, so one key can have many rows. BaseMultiTable supplies the per-key reads, counts and
 * deletes, and this class only converts between Multi objects and rows.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import net.cytario.database.models.Multi;

public class JobFilesTable extends BaseMultiTable<Multi> {
	public static final String TABLE_NAME = "job_files";
	public static final String COL_VALUE_ID = "value_id";
	public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME +
			" (" + BaseMultiTable.COL_ID + " INTEGER PRIMARY KEY" +
			", " + BaseMultiTable.COL_SERVER_ID + " TEXT" +
			", " + COL_VALUE_ID + " TEXT" +
			");";

	public JobFilesTable(Context context, BriteDatabase database) {
		super(context, TABLE_NAME, database);
	}

	@Override
	Multi toObject(Cursor cursor) {
		Multi multi = new Multi();
		multi.setKey(cursor.getString(cursor.getColumnIndexOrThrow(BaseMultiTable.COL_SERVER_ID)));
		multi.setValue(cursor.getString(cursor.getColumnIndexOrThrow(COL_VALUE_ID)));
		return multi;
	}

	@Override
	ContentValues toContentValues(Multi element) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(BaseMultiTable.COL_SERVER_ID, element.getKey());
		contentValues.put(COL_VALUE_ID, element.getValue());
		return contentValues;
	}
}
