/*
 * Common base that maps rows of one named table to objects through a BriteDatabase. Subclasses
 * turn a Cursor into T and T into ContentValues, while this class runs raw SELECT queries, deletes
 * every row and checks whether a server id is present. Integers stand in for booleans, with any
 * positive value read as true.
 */
package net.cytario.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTable<T> {
	protected static final String COL_ID = "_id";
	protected static final String COL_SERVER_ID = "server_id";
	public static final String COL_CREATED = "created";
	public static final String COL_UPDATED = "updated";

	protected final Context context;
	protected final String tableName;
	protected final BriteDatabase database;

	public BaseTable(Context context, String tableName, BriteDatabase database) {
		this.context = context;
		this.tableName = tableName;
		this.database = database;
	}

	abstract T toObject(Cursor cursor);

	abstract ContentValues toContentValues(T element);

	protected String toString(long value) {
		return Long.toString(value);
	}

	protected boolean intToBoolean(int value) {
		return value > 0;
	}

	protected int booleanToInt(boolean value) {
		return value ? 1 : 0;
	}

	public List<T> queryElements(String query) {
		List<T> result;
		Cursor cursor = null;
		try {
			cursor = database.query(query);
			// The list is sized from the row count. Each row goes through toObject while the
			// cursor is open, and finally closes the cursor even if a mapping throws.
			result = new ArrayList<>(cursor.getCount());
			for(cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				result.add(toObject(cursor));
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public Cursor queryCursor(String sql) {
		// The caller owns the returned cursor and must close it.
		return database.query(sql);
	}

	public int deleteElements() {
		// A null where clause removes every row; the number deleted is returned.
		return database.delete(tableName, null);
	}

	public boolean hasElements(String id) {
		String query = "SELECT " + COL_ID + " FROM " + tableName + " WHERE " + COL_SERVER_ID + " = ?";
		boolean has = false;
		Cursor cursor = database.query(query, id);
		// A null cursor is treated as no matching row.
		if(cursor != null) {
			has = cursor.getCount() > 0;
			cursor.close();
		}
		return has;
	}
}
