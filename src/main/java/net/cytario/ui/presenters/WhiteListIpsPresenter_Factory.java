/*
 * Dagger factory for WhiteListIpsPresenter. Each get() builds a new presenter from the current
 * Context and AppServerApi providers, runs the members injector on it and then returns it. The
 * static create() is how callers obtain a factory.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;

/**
 * A {@link Factory} implementation for {@link WhiteListIpsPresenter}.
 */
public final class WhiteListIpsPresenter_Factory implements Factory<WhiteListIpsPresenter> {
  private final MembersInjector<WhiteListIpsPresenter> whiteListIpsPresenterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<AppServerApi> serverApiProvider;

  public WhiteListIpsPresenter_Factory(
      MembersInjector<WhiteListIpsPresenter> whiteListIpsPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider) {
    // Java assert statements run only when assertions are enabled, so without them a null provider
    // is not caught here.
    assert whiteListIpsPresenterMembersInjector != null;
    this.whiteListIpsPresenterMembersInjector = whiteListIpsPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public WhiteListIpsPresenter get() {
    // Providers are asked at call time, so each get() may receive whatever the bindings currently
    // supply.
    return MembersInjectors.injectMembers(
        whiteListIpsPresenterMembersInjector,
        new WhiteListIpsPresenter(contextProvider.get(), serverApiProvider.get()));
  }

  /**
   * Only wraps the constructor; the three arguments must come in the order injector, Context
   * provider, AppServerApi provider.
   */
  public static Factory<WhiteListIpsPresenter> create(
      MembersInjector<WhiteListIpsPresenter> whiteListIpsPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider) {
    return new WhiteListIpsPresenter_Factory(
        whiteListIpsPresenterMembersInjector, contextProvider, serverApiProvider);
  }
}
