/*
 * Hands Dagger the SqlBrite instance from the module's provideSqlBrite, with no inputs; a null
 * result raises a NullPointerException.
 */
package net.cytario.application.module;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
	private final DbModule module;

	public DbModule_ProvideSqlBriteFactory(DbModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public SqlBrite get() {
		// Nothing is cached here, so each get calls the module again.
		return Preconditions.checkNotNull(
				module.provideSqlBrite(),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<SqlBrite> create(DbModule module) {
		return new DbModule_ProvideSqlBriteFactory(module);
	}
}
