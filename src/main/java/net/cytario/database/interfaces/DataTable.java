package net.cytario.database.interfaces;

import java.util.List;

import rx.Observable;

/**
 * A table of models keyed by their server id. A clause is appended as given after
 * "SELECT * FROM table ", so it starts with WHERE or ORDER BY.
 */
public interface DataTable<T> {
	/**
	 * Returns null when no row has this server id.
	 */
	T getElement(String id);

	/**
	 * Example clause: "WHERE parent = ? ORDER BY name".
	 */
	List<T> getElements(String clause);

	/**
	 * Emits the list again each time the table changes.
	 */
	Observable<List<T>> getElementsRx(String clause);

	/**
	 * Takes a complete SQL statement, not a clause.
	 */
	List<T> queryElements(String query);

	/**
	 * Returns the SQLite row id, not the server id.
	 */
	long insertOrUpdateElement(T element);

	/**
	 * The row ids come back in the order of the given list.
	 */
	List<Long> insertOrUpdateElements(List<T> elements);

	int deleteElement(String id);

	/**
	 * The where clause is given without the WHERE keyword.
	 */
	int deleteElements(String where);

	int deleteElements();
}
