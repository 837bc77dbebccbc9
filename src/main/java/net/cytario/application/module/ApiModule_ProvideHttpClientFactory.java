/*
 * Supplies the OkHttpClient by feeding a Context and the LocalStorage to
 * ApiModule.provideHttpClient. Each get() makes a fresh call to the module method with freshly
 * read providers. Whether that yields the same client each time is up to the module and the
 * providers, not this class.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.utils.LocalStorage;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public ApiModule_ProvideHttpClientFactory(ApiModule module,
      Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
  }

  @Override 
  public OkHttpClient get() {  
    // The Context is read before the LocalStorage, matching the argument order of
    // provideHttpClient.
    return Preconditions.checkNotNull(
        module.provideHttpClient(contextProvider.get(), localStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApiModule module,
      Provider<Context> contextProvider,
      Provider<LocalStorage> localStorageProvider) {  
    return new ApiModule_ProvideHttpClientFactory(module, contextProvider, localStorageProvider);
  }
}
