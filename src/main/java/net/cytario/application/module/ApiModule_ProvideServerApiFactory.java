/*
 * Supplies the ServerApi by reading an OkHttpClient, an ExecutorService and a Gson from their
 * providers and passing them, in that order, to ApiModule.provideServerApi. The static create
 * method and the constructor have the same effect. Either one only records the providers, so
 * reading them is deferred until get() and repeated on every call.
 */
package net.cytario.application.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import net.cytario.server.ServerApi;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvideServerApiFactory implements Factory<ServerApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<Gson> gsonProvider;

  public ApiModule_ProvideServerApiFactory(ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ExecutorService> executorProvider,
      Provider<Gson> gsonProvider) {  
    // Each assert guards one argument only when assertions are enabled; with them off, a null
    // provider passes through and fails at its first get().
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override 
  public ServerApi get() {  
    return Preconditions.checkNotNull(
        module.provideServerApi(clientProvider.get(), executorProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerApi> create(ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<ExecutorService> executorProvider,
      Provider<Gson> gsonProvider) {  
    return new ApiModule_ProvideServerApiFactory(module, clientProvider, executorProvider, gsonProvider);
  }
}
