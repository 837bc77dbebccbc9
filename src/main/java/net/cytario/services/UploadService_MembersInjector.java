/*
 * Fills UploadService's two @Inject fields from Dagger providers. injectMembers sets both fields
 * at once, and each static helper sets one field from a given provider.
 */
package net.cytario.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class UploadService_MembersInjector implements MembersInjector<UploadService> {
  private final Provider<AppServerApi> serverApiProvider;
  private final Provider<LocalStorage> localStorageProvider;

  public UploadService_MembersInjector(
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    // Providers are checked only when assertions are enabled; otherwise a null provider fails
    // later, inside injectMembers.
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<UploadService> create(
      Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
    return new UploadService_MembersInjector(serverApiProvider, localStorageProvider);
  }

  @Override
  public void injectMembers(UploadService instance) {
    if (instance == null) {
      // A null target fails here, before either provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from the provider; whether that returns a shared instance
    // depends on the provider's binding.
    instance.serverApi = serverApiProvider.get();
    instance.localStorage = localStorageProvider.get();
  }

  /**
   * Unlike injectMembers, neither static helper checks the instance for null.
   */
  public static void injectServerApi(
      UploadService instance, Provider<AppServerApi> serverApiProvider) {
    instance.serverApi = serverApiProvider.get();
  }

  public static void injectLocalStorage(
      UploadService instance, Provider<LocalStorage> localStorageProvider) {
    instance.localStorage = localStorageProvider.get();
  }

}
