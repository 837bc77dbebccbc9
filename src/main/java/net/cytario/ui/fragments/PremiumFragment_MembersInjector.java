/*
 * Sets the presenter field of a PremiumFragment from a Provider of PremiumPresenter. An injector
 * made by create or the constructor holds the provider and serves injectMembers, which throws on a
 * null fragment. The static injectPresenter performs the same assignment using a provider supplied
 * on each call. Every injection takes a fresh get from the provider.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.PremiumPresenter;

public final class PremiumFragment_MembersInjector implements MembersInjector<PremiumFragment> {
  private final Provider<PremiumPresenter> presenterProvider;

  public PremiumFragment_MembersInjector(Provider<PremiumPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PremiumFragment> create(
      Provider<PremiumPresenter> presenterProvider) {
    return new PremiumFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PremiumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PremiumFragment instance, Provider<PremiumPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
