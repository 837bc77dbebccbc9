package net.cytario.database;

import android.content.Context;
import android.database.Cursor;

import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.cytario.database.interfaces.DataTable;

import rx.Observable;

/**
 * Base for tables with one row per server_id. Inserting relies on the server_id column's
 * ON CONFLICT REPLACE, so an insert of a known id replaces its row.
 */
public abstract class BaseDataTable<T> extends BaseTable<T> implements DataTable<T> {

	public BaseDataTable(Context context, String tableName, BriteDatabase database) {
		super(context, tableName, database);
	}

	@Override
	public T getElement(String id) {
		// The id is bound as an argument rather than pasted into the SQL.
		String query = "SELECT * FROM " + tableName + " WHERE " + COL_SERVER_ID + " = ?";
		T result = null;
		Cursor cursor = null;
		try {
			cursor = database.query(query, id);
			// Only the first row is read; server_id replaces on conflict, so there is at most one.
			if(cursor.moveToFirst()) {
				result = toObject(cursor);
			}
		} finally {
			// The cursor stays null when the query itself throws.
			if(cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	@Override
	public List<T> getElements(String clause) {
		// The clause goes in as raw SQL text with no bound arguments.
		return queryElements("SELECT * FROM " + tableName + " " + clause);
	}

	@Override
	public Observable<List<T>> getElementsRx(String clause) {
		// Re-runs whenever this table is changed through the same BriteDatabase; writes made
		// elsewhere do not trigger it.
		return database.createQuery(tableName, "SELECT * FROM " + tableName + " " + clause).mapToList(this::toObject);
	}

	@Override
	public long insertOrUpdateElement(T element) {
		// Returns the row id, or -1 when the insert fails.
		return database.insert(tableName, toContentValues(element));
	}

	/**
	 * All rows are written in one transaction; the row ids come back in the order given.
	 */
	@Override
	public List<Long> insertOrUpdateElements(List<T> elements) {
		List<Long> result = new ArrayList<>(elements.size());
		// BriteDatabase holds the change notifications until the transaction ends, so queries
		// re-run once for the whole list.
		BriteDatabase.Transaction transaction = database.newTransaction();
		try {
			for(T element : elements) {
				result.add(insertOrUpdateElement(element));
			}
			transaction.markSuccessful();
		} finally {
			// Without markSuccessful, for example when an insert throws, this rolls every row
			// back.
			transaction.end();
		}
		return result;
	}

	@Override
	public int deleteElement(String id) {
		// Returns the number of rows deleted, 0 for an unknown id.
		return database.delete(tableName, COL_SERVER_ID + " = ?", id);
	}

	@Override
	public int deleteElements(String where) {
		// A null where deletes every row of the table.
		return database.delete(tableName, where);
	}
}
