/*
 * Supplies LocalStorage by calling AppModule.provideLocalStorage, which needs no inputs and
 * constructs a new PaperStorage each time this get() runs.
 */
package net.cytario.application.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.cytario.utils.LocalStorage;

public final class AppModule_ProvideLocalStorageFactory implements Factory<LocalStorage> {
  private final AppModule module;

  public AppModule_ProvideLocalStorageFactory(AppModule module) {  
    // The module is the only dependency, and its null check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override 
  public LocalStorage get() {  
    return Preconditions.checkNotNull(
        module.provideLocalStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalStorage> create(AppModule module) {  
    return new AppModule_ProvideLocalStorageFactory(module);
  }
}
