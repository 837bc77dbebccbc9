/*
 * Builds SettingsPresenter instances for Dagger. Each get() call asks the three providers for the
 * context, server API and local storage, and constructs a new presenter with them. It then runs
 * the members injector on that presenter before returning it.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final MembersInjector<SettingsPresenter> settingsPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public SettingsPresenter_Factory(
      MembersInjector<SettingsPresenter> settingsPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider) {
    // These null checks run only when Java assertions are enabled, for example with -ea.
    assert settingsPresenterMembersInjector != null;
    this.settingsPresenterMembersInjector = settingsPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Constructor injection happens first, so members injection works on a fully built presenter;
    // each call makes a new instance, with no caching here.
    return MembersInjectors.injectMembers(
        settingsPresenterMembersInjector,
        new SettingsPresenter(
            contextProvider.get(), serverApiProvider.get(), localStorageProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor, returning the factory typed as
   * Factory<SettingsPresenter>.
   */
  public static Factory<SettingsPresenter> create(
      MembersInjector<SettingsPresenter> settingsPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new SettingsPresenter_Factory(
        settingsPresenterMembersInjector,
        contextProvider,
        serverApiProvider,
        localStorageProvider);
  }
}
