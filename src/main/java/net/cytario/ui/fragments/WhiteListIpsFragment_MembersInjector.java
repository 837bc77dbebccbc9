/*
 * Fills WhiteListIpsFragment's presenter field from a Dagger Provider. The provider is stored
 * once, through create or the constructor, and injectMembers asks it for a presenter on every
 * injection. injectPresenter sets the same field without checking the fragment for null.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.WhiteListIpsPresenter;

public final class WhiteListIpsFragment_MembersInjector implements MembersInjector<WhiteListIpsFragment> {
  private final Provider<WhiteListIpsPresenter> presenterProvider;

  public WhiteListIpsFragment_MembersInjector(Provider<WhiteListIpsPresenter> presenterProvider) {
    // A Java assert is checked only when assertions are enabled, so a null provider is normally
    // not caught here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WhiteListIpsFragment> create(Provider<WhiteListIpsPresenter> presenterProvider) {
    return new WhiteListIpsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WhiteListIpsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs per injection, so whether fragments share a presenter depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(WhiteListIpsFragment instance, Provider<WhiteListIpsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
