/*
 * Supplies the DataTable of Folder by passing a Context and a BriteDatabase to
 * DbModule.provideFoldersTable; its type matches the folders provider that
 * DbModule_ProvideDbUtilsFactory takes. Construction records only the module and providers. Each
 * get() reads the Context, then the database, and repeats the module call without caching.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.Folder;

public final class DbModule_ProvideFoldersTableFactory implements Factory<DataTable<Folder>> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BriteDatabase> databaseProvider;

  public DbModule_ProvideFoldersTableFactory(DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override 
  public DataTable<Folder> get() {  
    // checkNotNull throws a NullPointerException with the message below if provideFoldersTable
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(
        module.provideFoldersTable(contextProvider.get(), databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataTable<Folder>> create(DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {  
    return new DbModule_ProvideFoldersTableFactory(module, contextProvider, databaseProvider);
  }
}
