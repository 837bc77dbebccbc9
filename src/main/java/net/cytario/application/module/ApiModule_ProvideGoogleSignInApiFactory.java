/*
 * Supplies a GoogleSignInApi by reading the Context provider and passing the result to
 * ApiModule.provideGoogleSignInApi on each get(); nothing is cached here.
 */
package net.cytario.application.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.cytario.utils.GoogleSignInApi;

public final class ApiModule_ProvideGoogleSignInApiFactory implements Factory<GoogleSignInApi> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvideGoogleSignInApiFactory(ApiModule module,
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override 
  public GoogleSignInApi get() {  
    // A null from the module method makes checkNotNull throw a NullPointerException carrying the
    // message below, instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideGoogleSignInApi(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleSignInApi> create(ApiModule module,
      Provider<Context> contextProvider) {  
    return new ApiModule_ProvideGoogleSignInApiFactory(module, contextProvider);
  }
}
