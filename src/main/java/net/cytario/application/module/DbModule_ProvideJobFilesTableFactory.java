/*
 * Supplies a MultiTable of Multi rows to Dagger by passing a Context and a BriteDatabase, taken
 * from their providers on each get, to the module's provideJobFilesTable. A null result from the
 * module becomes a NullPointerException instead of being handed on.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.interfaces.MultiTable;
import net.cytario.database.models.Multi;

public final class DbModule_ProvideJobFilesTableFactory implements Factory<MultiTable<Multi>> {
	private final DbModule module;
	private final Provider<Context> contextProvider;
	private final Provider<BriteDatabase> databaseProvider;

	public DbModule_ProvideJobFilesTableFactory(DbModule module, Provider<Context> contextProvider, Provider<BriteDatabase> databaseProvider) {
		// These asserts run only when assertions are enabled; otherwise null arguments are stored
		// and fail later in get.
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert databaseProvider != null;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public MultiTable<Multi> get() {
		return Preconditions.checkNotNull(
				module.provideJobFilesTable(contextProvider.get(), databaseProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<MultiTable<Multi>> create(DbModule module, Provider<Context> contextProvider, Provider<BriteDatabase> databaseProvider) {
		return new DbModule_ProvideJobFilesTableFactory(module, contextProvider, databaseProvider);
	}
}
