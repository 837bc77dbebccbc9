/*
 * Builds InitialProfilePresenter instances for dependency injection. Each get() pulls a Context,
 * AppServerApi, LocalStorage and GoogleSignInApi from its providers and passes them to the
 * presenter's constructor. It then runs the members injector over the new object before returning
 * it. The providers are called again on every get(), so whether presenters share these
 * dependencies depends on how each provider is scoped.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.GoogleSignInApi;
import net.cytario.utils.LocalStorage;

public final class InitialProfilePresenter_Factory implements Factory<InitialProfilePresenter> {
  private final MembersInjector<InitialProfilePresenter>
      initialProfilePresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<GoogleSignInApi> googleSignInApiProvider;

  /**
   * Takes the members injector first, then one provider per constructor argument in constructor
   * order.
   */
  public InitialProfilePresenter_Factory(
      MembersInjector<InitialProfilePresenter> initialProfilePresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<GoogleSignInApi> googleSignInApiProvider) {
    // These null checks run only when the JVM has assertions enabled; without them a null argument
    // is stored and fails later inside get().
    assert initialProfilePresenterMembersInjector != null;
    this.initialProfilePresenterMembersInjector = initialProfilePresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
    assert googleSignInApiProvider != null;
    this.googleSignInApiProvider = googleSignInApiProvider;
  }

  @Override
  public InitialProfilePresenter get() {
    // A fresh presenter is created on every call, with constructor injection first and member
    // injection second.
    return MembersInjectors.injectMembers(
        initialProfilePresenterMembersInjector,
        new InitialProfilePresenter(
            contextProvider.get(),
            serverApiProvider.get(),
            localStorageProvider.get(),
            googleSignInApiProvider.get()));
  }

  /**
   * Static equivalent of the constructor, returned as the Factory interface so callers depend only
   * on that type.
   */
  public static Factory<InitialProfilePresenter> create(
      MembersInjector<InitialProfilePresenter> initialProfilePresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<GoogleSignInApi> googleSignInApiProvider) {
    return new InitialProfilePresenter_Factory(
        initialProfilePresenterMembersInjector,
        contextProvider,
        serverApiProvider,
        localStorageProvider,
        googleSignInApiProvider);
  }
}
