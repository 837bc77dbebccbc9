/*
 * Supplies a BriteContentResolver by passing a SqlBrite and a Context to
 * DbModule.provideBriteContentResolver. Construction just records the module and two providers.
 * Each get() reads both providers, SqlBrite first, and calls the module method again, so nothing
 * is cached here.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideBriteContentResolverFactory implements Factory<BriteContentResolver> {
  private final DbModule module;

  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<Context> contextProvider;

  public DbModule_ProvideBriteContentResolverFactory(DbModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<Context> contextProvider) {  
    // Asserts check arguments only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert sqlBriteProvider != null;
    this.sqlBriteProvider = sqlBriteProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public BriteContentResolver get() {  
    // A null from the module method is rejected by checkNotNull with a NullPointerException
    // carrying the message below.
    return Preconditions.checkNotNull(
        module.provideBriteContentResolver(sqlBriteProvider.get(), contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteContentResolver> create(DbModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<Context> contextProvider) {  
    return new DbModule_ProvideBriteContentResolverFactory(module, sqlBriteProvider, contextProvider);
  }
}
