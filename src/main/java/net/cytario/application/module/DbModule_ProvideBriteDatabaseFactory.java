/*
 * Supplies a BriteDatabase by passing a SqlBrite and an SQLiteOpenHelper to
 * DbModule.provideBriteDatabase. The class only stores the module and providers, and every get()
 * reads both providers anew and repeats the module call. Whether callers share one database
 * therefore depends on those providers and the module, not on this factory.
 */
package net.cytario.application.module;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideBriteDatabaseFactory implements Factory<BriteDatabase> {
  private final DbModule module;

  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<SQLiteOpenHelper> openHelperProvider;

  public DbModule_ProvideBriteDatabaseFactory(DbModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> openHelperProvider) {  
    assert module != null;
    this.module = module;
    assert sqlBriteProvider != null;
    this.sqlBriteProvider = sqlBriteProvider;
    assert openHelperProvider != null;
    this.openHelperProvider = openHelperProvider;
  }

  @Override 
  public BriteDatabase get() {  
    // The SqlBrite provider is read before the open helper, following the argument order; a null
    // result throws via checkNotNull.
    return Preconditions.checkNotNull(
        module.provideBriteDatabase(sqlBriteProvider.get(), openHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(DbModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> openHelperProvider) {  
    return new DbModule_ProvideBriteDatabaseFactory(module, sqlBriteProvider, openHelperProvider);
  }
}
