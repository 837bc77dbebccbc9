/*
 * Sets the presenter field of an InitialProfileFragment from a Provider of
 * InitialProfilePresenter. An instance made by create or the constructor keeps the provider and
 * fills any fragment passed to injectMembers, rejecting null. The static injectPresenter does the
 * same write using a provider given on each call. Every injection asks the provider anew rather
 * than reusing an earlier result.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.InitialProfilePresenter;

public final class InitialProfileFragment_MembersInjector
    implements MembersInjector<InitialProfileFragment> {
  private final Provider<InitialProfilePresenter> presenterProvider;

  public InitialProfileFragment_MembersInjector(Provider<InitialProfilePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InitialProfileFragment> create(
      Provider<InitialProfilePresenter> presenterProvider) {
    return new InitialProfileFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InitialProfileFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      InitialProfileFragment instance, Provider<InitialProfilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
