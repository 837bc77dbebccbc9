/*
 * Builds an AppServerApi by taking a Context, a ServerApi and a LocalStorage from their providers
 * and passing them to ApiModule.provideAppServerApi. Construction only stores the module and
 * providers, and the work happens in get(). Every get() repeats that work, so any reuse of one
 * instance has to come from outside this class.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.server.ServerApi;
import net.cytario.utils.LocalStorage;

public final class ApiModule_ProvideAppServerApiFactory implements Factory<AppServerApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public ApiModule_ProvideAppServerApiFactory(ApiModule module,
      Provider<Context> contextProvider,
      Provider<ServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider) {  
    // The asserts act only when assertions are enabled; otherwise a null is stored and shows up as
    // a NullPointerException at get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
  }

  @Override 
  public AppServerApi get() {  
    // Providers are read left to right: context, then server API, then storage.
    return Preconditions.checkNotNull(
        module.provideAppServerApi(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppServerApi> create(ApiModule module,
      Provider<Context> contextProvider,
      Provider<ServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider) {  
    return new ApiModule_ProvideAppServerApiFactory(module, contextProvider, serverApiProvider, localStorageProvider);
  }
}
