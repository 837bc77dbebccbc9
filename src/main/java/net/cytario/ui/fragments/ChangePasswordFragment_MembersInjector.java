/*
 * Supplies the presenter field of a ChangePasswordFragment from a Provider of
 * ChangePasswordPresenter. It works either through an injector made by create or the constructor,
 * or through the static injectPresenter, which takes the provider on each call. Every injection
 * calls get again, so sharing a presenter between fragments is left to the provider.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.ChangePasswordPresenter;

public final class ChangePasswordFragment_MembersInjector
    implements MembersInjector<ChangePasswordFragment> {
  private final Provider<ChangePasswordPresenter> presenterProvider;

  public ChangePasswordFragment_MembersInjector(
      Provider<ChangePasswordPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChangePasswordFragment> create(
      Provider<ChangePasswordPresenter> presenterProvider) {
    return new ChangePasswordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChangePasswordFragment instance) {
    // A null fragment is refused here with an explicit message before any field write is
    // attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ChangePasswordFragment instance, Provider<ChangePasswordPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
