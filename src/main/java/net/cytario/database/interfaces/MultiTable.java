package net.cytario.database.interfaces;

import java.util.List;

/**
 * A table where one server id keys many rows.
 */
public interface MultiTable<T> {
	/**
	 * The values are row ids as longs, while getElements returns whole rows.
	 */
	void replaceElements(String id, List<Long> elements);

	List<T> getElements(String id);

	int deleteElements(String id);

	int getCount(String id);
}
