/*
 * Dagger factory for ChangePasswordPresenter. It stores providers for the Context, the
 * AppServerApi and the LocalStorage, and on each get pulls one value from each to build a new
 * presenter. It then passes that presenter through the members injector before returning it.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class ChangePasswordPresenter_Factory implements Factory<ChangePasswordPresenter> {
  private final MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public ChangePasswordPresenter_Factory(
      MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider) {
    // These assertions reject null dependencies only when assertions are enabled. With assertions
    // off, a null is stored and fails later in get.
    assert changePasswordPresenterMembersInjector != null;
    this.changePasswordPresenterMembersInjector = changePasswordPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public ChangePasswordPresenter get() {
    // The argument order must match the presenter constructor: context, then server API, then
    // local storage.
    return MembersInjectors.injectMembers(
        changePasswordPresenterMembersInjector,
        new ChangePasswordPresenter(
            contextProvider.get(), serverApiProvider.get(), localStorageProvider.get()));
  }

  /**
   * A static shortcut equal to calling the constructor with the same four arguments.
   */
  public static Factory<ChangePasswordPresenter> create(
      MembersInjector<ChangePasswordPresenter> changePasswordPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new ChangePasswordPresenter_Factory(
        changePasswordPresenterMembersInjector,
        contextProvider,
        serverApiProvider,
        localStorageProvider);
  }
}
