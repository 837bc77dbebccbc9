/*
 * Supplies the jobs DataTable to Dagger: each get takes a context, a database and a FilesTable
 * from their providers and passes them to the module's provideJobsTable.
 * Preconditions.checkNotNull throws with the given message if the module returns null.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.FilesTable;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.Job;

public final class DbModule_ProvideJobsTableFactory implements Factory<DataTable<Job>> {
	private final DbModule module;
	private final Provider<Context> contextProvider;
	private final Provider<BriteDatabase> databaseProvider;
	private final Provider<FilesTable> filesTableProvider;

	public DbModule_ProvideJobsTableFactory(DbModule module, Provider<Context> contextProvider, Provider<BriteDatabase> databaseProvider, Provider<FilesTable> filesTableProvider) {
		assert module != null;
		this.module = module;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert databaseProvider != null;
		this.databaseProvider = databaseProvider;
		assert filesTableProvider != null;
		this.filesTableProvider = filesTableProvider;
	}

	@Override
	public DataTable<Job> get() {
		// Java evaluates these arguments left to right, so the providers are called in the order
		// context, database, files table. Any provider that builds its object on demand does so
		// here, on every call, since this factory keeps no instance.
		return Preconditions.checkNotNull(
				module.provideJobsTable(contextProvider.get(), databaseProvider.get(), filesTableProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<DataTable<Job>> create(DbModule module, Provider<Context> contextProvider, Provider<BriteDatabase> databaseProvider, Provider<FilesTable> filesTableProvider) {
		return new DbModule_ProvideJobsTableFactory(module, contextProvider, databaseProvider, filesTableProvider);
	}
}
