/*
 * Base for tables that keep many rows per server_id key, adding per-key reads, counts and deletes
 * on top of BaseTable's cursor mapping. Subclasses still supply toObject and toContentValues, and
 * the value converters behave the same as BaseTable's.
 */
package net.cytario.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import net.cytario.database.interfaces.MultiTable;

public abstract class BaseMultiTable<T> extends BaseTable<T> implements MultiTable<T> {
	protected static final String COL_ID = "_id";
	protected static final String COL_SERVER_ID = "server_id";

	public BaseMultiTable(Context context, String tableName, BriteDatabase database) {
		super(context, tableName, database);
	}

	@Override
	public void replaceElements(String id, List<Long> elements) {
	}

	@Override
	public List<T> getElements(String id) {
		// The id is quoted with sqlEscapeString, so o'k becomes 'o''k'; a null id turns into the
		// text null, not SQL NULL.
		String query = "SELECT * FROM " + tableName + " WHERE " + COL_SERVER_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));
		return queryElements(query);
	}

	@Override
	public int deleteElements(String id) {
		String where = COL_SERVER_ID + " = ?";
		// Returns the number of rows removed, zero when no row has this key.
		return database.delete(tableName, where, id);
	}

	@Override
	public int getCount(String id) {
		String query = "SELECT COUNT(*) FROM " + tableName + " WHERE " + COL_SERVER_ID + " = ?";
		int result = 0;
		Cursor cursor = null;
		try {
			cursor = database.query(query, id);
			// COUNT(*) yields one row, so this guard only matters for an empty cursor, in which
			// case the result stays 0.
			if(cursor.getCount() > 0) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
			}
		} finally {
			if(cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	@Override
	protected String toString(long value) {
		return Long.toString(value);
	}

	@Override
	protected boolean intToBoolean(int value) {
		return value > 0;
	}

	@Override
	protected int booleanToInt(boolean value) {
		return value ? 1 : 0;
	}
}
