package net.cytario.application.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson from ApiModule.providesGson. It takes no providers, so get() depends only on the
 * module.
 */
public final class ApiModule_ProvidesGsonFactory implements Factory<Gson> {
  private final ApiModule module;

  public ApiModule_ProvidesGsonFactory(ApiModule module) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override 
  public Gson get() {  
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNull(
        module.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This factory caches nothing: every get() calls the module again.
   */
  public static Factory<Gson> create(ApiModule module) {  
    return new ApiModule_ProvidesGsonFactory(module);
  }
}
