/*
 * Supplies DbUtils by reading a BriteDatabase, the Folder DataTable and the File DataTable from
 * their providers and passing them to DbModule.provideDbUtils. The table providers are typed by
 * model, DataTable<Folder> and DataTable<File>, so swapping them in the constructor or create
 * fails to compile rather than at runtime. Each get() reads all three providers again and calls
 * the module method, so the factory itself holds no built object.
 */
package net.cytario.application.module;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.database.DbUtils;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;

public final class DbModule_ProvideDbUtilsFactory implements Factory<DbUtils> {
  private final DbModule module;

  private final Provider<BriteDatabase> databaseProvider;

  private final Provider<DataTable<Folder>> foldersTableProvider;

  private final Provider<DataTable<File>> filesTableProvider;

  public DbModule_ProvideDbUtilsFactory(DbModule module,
      Provider<BriteDatabase> databaseProvider,
      Provider<DataTable<Folder>> foldersTableProvider,
      Provider<DataTable<File>> filesTableProvider) {  
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert foldersTableProvider != null;
    this.foldersTableProvider = foldersTableProvider;
    assert filesTableProvider != null;
    this.filesTableProvider = filesTableProvider;
  }

  @Override 
  public DbUtils get() {  
    // Providers are read database first, then folders, then files; a null result makes
    // checkNotNull throw.
    return Preconditions.checkNotNull(
        module.provideDbUtils(databaseProvider.get(), foldersTableProvider.get(), filesTableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DbUtils> create(DbModule module,
      Provider<BriteDatabase> databaseProvider,
      Provider<DataTable<Folder>> foldersTableProvider,
      Provider<DataTable<File>> filesTableProvider) {  
    return new DbModule_ProvideDbUtilsFactory(module, databaseProvider, foldersTableProvider, filesTableProvider);
  }
}
