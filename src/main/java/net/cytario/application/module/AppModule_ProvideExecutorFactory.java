package net.cytario.application.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

/**
 * Supplies the ExecutorService from AppModule.provideExecutor. It takes no providers, so get()
 * depends only on the module.
 */
public final class AppModule_ProvideExecutorFactory implements Factory<ExecutorService> {
  private final AppModule module;

  /**
   * Assertions may be off, so a null module would fail only on the first get().
   */
  public AppModule_ProvideExecutorFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override 
  public ExecutorService get() {  
    // A null executor from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each get() on the result calls provideExecutor again; the factory itself caches nothing.
   */
  public static Factory<ExecutorService> create(AppModule module) {  
    return new AppModule_ProvideExecutorFactory(module);
  }
}
