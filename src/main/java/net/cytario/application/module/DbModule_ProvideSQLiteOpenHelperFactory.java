/*
 * Hands Dagger the SQLiteOpenHelper from the module's provideSQLiteOpenHelper, with no inputs, and
 * throws a NullPointerException if the module returns null.
 */
package net.cytario.application.module;

import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideSQLiteOpenHelperFactory implements Factory<SQLiteOpenHelper> {
	private final DbModule module;

	public DbModule_ProvideSQLiteOpenHelperFactory(DbModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SQLiteOpenHelper get() {
		// No instance is kept here, so every get calls the module again.
		return Preconditions.checkNotNull(
				module.provideSQLiteOpenHelper(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SQLiteOpenHelper> create(DbModule module) {
		return new DbModule_ProvideSQLiteOpenHelperFactory(module);
	}
}
