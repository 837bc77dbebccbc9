/*
 * Builds FilesPresenter for Dagger. Each get() call pulls a value from every provider, constructs
 * a new presenter through its injected constructor, then passes it through the members injector
 * before returning it. The static create method wraps the same six dependencies in a new factory.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.FileUtils;
import net.cytario.utils.LocalStorage;
import net.cytario.utils.billing.BillingHelper;

public final class FilesPresenter_Factory implements Factory<FilesPresenter> {
  private final MembersInjector<FilesPresenter> filesPresenterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<AppServerApi> serverApiProvider;
  private final Provider<LocalStorage> localStorageProvider;
  private final Provider<FileUtils> fileUtilsProvider;
  private final Provider<BillingHelper> billingHelperProvider;

  public FilesPresenter_Factory(
      MembersInjector<FilesPresenter> filesPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<BillingHelper> billingHelperProvider) {
    // Java assertions are off unless enabled at JVM start, so these null checks only run then;
    // otherwise a null provider is stored and fails only when get() calls it.
    assert filesPresenterMembersInjector != null;
    this.filesPresenterMembersInjector = filesPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
    assert fileUtilsProvider != null;
    this.fileUtilsProvider = fileUtilsProvider;
    assert billingHelperProvider != null;
    this.billingHelperProvider = billingHelperProvider;
  }

  @Override
  public FilesPresenter get() {
    // Provider values are taken in constructor argument order, and a new presenter is built on
    // every call; whether the dependencies are shared depends on each provider's scope.
    return MembersInjectors.injectMembers(
        filesPresenterMembersInjector,
        new FilesPresenter(
            contextProvider.get(),
            serverApiProvider.get(),
            localStorageProvider.get(),
            fileUtilsProvider.get(),
            billingHelperProvider.get()));
  }

  public static Factory<FilesPresenter> create(
      MembersInjector<FilesPresenter> filesPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<BillingHelper> billingHelperProvider) {
    return new FilesPresenter_Factory(
        filesPresenterMembersInjector,
        contextProvider,
        serverApiProvider,
        localStorageProvider,
        fileUtilsProvider,
        billingHelperProvider);
  }
}
