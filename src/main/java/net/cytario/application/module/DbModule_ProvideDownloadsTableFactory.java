/*
 * Supplies the DataTable of DownloadFile by passing a Context and a BriteDatabase to
 * DbModule.provideDownloadsTable. Only the module and two providers are stored. Each get() reads
 * the Context, then the database, and repeats the module call, so no table is cached by this
 * class.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;

public final class DbModule_ProvideDownloadsTableFactory implements Factory<DataTable<DownloadFile>> {
  private final DbModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BriteDatabase> databaseProvider;

  public DbModule_ProvideDownloadsTableFactory(DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {  
    // These asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override 
  public DataTable<DownloadFile> get() {  
    // If provideDownloadsTable returns null, checkNotNull throws a NullPointerException with the
    // message below instead of returning it.
    return Preconditions.checkNotNull(
        module.provideDownloadsTable(contextProvider.get(), databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataTable<DownloadFile>> create(DbModule module,
      Provider<Context> contextProvider,
      Provider<BriteDatabase> databaseProvider) {  
    return new DbModule_ProvideDownloadsTableFactory(module, contextProvider, databaseProvider);
  }
}
