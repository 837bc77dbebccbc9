/*
 * Supplies a Picasso instance by handing a Context, an ExecutorService and an OkHttpClient to
 * ApiModule.providesPicasso. This class adds no state or caching of its own. Each get() reads all
 * three providers again and repeats the module call, so Picasso receives whatever those providers
 * return at that moment.
 */
package net.cytario.application.module;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesPicassoFactory implements Factory<Picasso> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvidesPicassoFactory(ApiModule module,
      Provider<Context> contextProvider,
      Provider<ExecutorService> executorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {  
    // Asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override 
  public Picasso get() {  
    // If providesPicasso returns null, checkNotNull throws a NullPointerException with the message
    // below, so callers of get() never receive null.
    return Preconditions.checkNotNull(
        module.providesPicasso(contextProvider.get(), executorProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(ApiModule module,
      Provider<Context> contextProvider,
      Provider<ExecutorService> executorProvider,
      Provider<OkHttpClient> okHttpClientProvider) {  
    return new ApiModule_ProvidesPicassoFactory(module, contextProvider, executorProvider, okHttpClientProvider);
  }
}
