/*
 * Supplies FileUtils by reading the Context provider and passing it to AppModule.provideFileUtils,
 * which builds a new FileUtils around that Context on each get().
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.utils.FileUtils;

public final class AppModule_ProvideFileUtilsFactory implements Factory<FileUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideFileUtilsFactory(AppModule module, Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public FileUtils get() {  
    // checkNotNull turns a null result into a NullPointerException with the given message;
    // provideFileUtils as written always returns a new object.
    return Preconditions.checkNotNull(
        module.provideFileUtils(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileUtils> create(AppModule module, Provider<Context> contextProvider) {  
    return new AppModule_ProvideFileUtilsFactory(module, contextProvider);
  }
}
