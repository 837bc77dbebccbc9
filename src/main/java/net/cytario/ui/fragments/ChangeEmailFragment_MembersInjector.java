/*
 * Fills the presenter field of a ChangeEmailFragment from a Provider of ChangeEmailPresenter. An
 * injector made by create or the constructor keeps the provider and serves injectMembers. The
 * static injectPresenter does the same write with a provider passed in on each call. Each
 * injection calls get again, so whether fragments share a presenter is up to the provider.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.ChangeEmailPresenter;

public final class ChangeEmailFragment_MembersInjector
    implements MembersInjector<ChangeEmailFragment> {
  private final Provider<ChangeEmailPresenter> presenterProvider;

  public ChangeEmailFragment_MembersInjector(Provider<ChangeEmailPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled. Otherwise a null provider shows up at the
    // first injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangeEmailFragment> create(
      Provider<ChangeEmailPresenter> presenterProvider) {
    return new ChangeEmailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangeEmailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ChangeEmailFragment instance, Provider<ChangeEmailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
