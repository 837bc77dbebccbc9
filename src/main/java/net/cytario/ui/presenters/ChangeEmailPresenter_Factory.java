/*
 * Dagger factory that builds a ChangeEmailPresenter from a Context provider and an AppServerApi
 * provider, then runs the members injector on it. Each get call takes fresh values from the
 * providers and returns a new presenter.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;

public final class ChangeEmailPresenter_Factory implements Factory<ChangeEmailPresenter> {
  private final MembersInjector<ChangeEmailPresenter> changeEmailPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  public ChangeEmailPresenter_Factory(
      MembersInjector<ChangeEmailPresenter> changeEmailPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider) {
    // These null checks only run when the JVM has assertions enabled.
    assert changeEmailPresenterMembersInjector != null;
    this.changeEmailPresenterMembersInjector = changeEmailPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public ChangeEmailPresenter get() {
    // Constructor injection comes first, and member injection runs on the finished object after
    // that.
    return MembersInjectors.injectMembers(
        changeEmailPresenterMembersInjector,
        new ChangeEmailPresenter(contextProvider.get(), serverApiProvider.get()));
  }

  /**
   * A static entry point that only wraps the three arguments in a new factory.
   */
  public static Factory<ChangeEmailPresenter> create(
      MembersInjector<ChangeEmailPresenter> changeEmailPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider) {
    return new ChangeEmailPresenter_Factory(
        changeEmailPresenterMembersInjector, contextProvider, serverApiProvider);
  }
}
