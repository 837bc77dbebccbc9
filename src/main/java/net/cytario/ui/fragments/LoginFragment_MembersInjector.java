/*
 * Sets LoginFragment's presenter field from a provider, either through an instance made by create
 * and used as a MembersInjector, or through the static injectPresenter. LoginFragment attaches the
 * presenter right after injection, so the field must be set by then.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.LoginPresenter;

/**
 * Fills the presenter field on LoginFragment from the provider.
 */
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and the
    // first get() throws.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<LoginPresenter> presenterProvider) {
    return new LoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * No null check here, unlike injectMembers, so a null instance gives a plain
   * NullPointerException.
   */
  public static void injectPresenter(
      LoginFragment instance, Provider<LoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
