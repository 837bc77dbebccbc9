/*
 * Fills RegistrationFragment's presenter field from a Dagger Provider. The provider is stored
 * once, through create or the constructor, and injectMembers asks it for a presenter on every
 * injection. injectPresenter sets the same field without the null check on the fragment.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.RegistrationPresenter;

public final class RegistrationFragment_MembersInjector implements MembersInjector<RegistrationFragment> {
  private final Provider<RegistrationPresenter> presenterProvider;

  public RegistrationFragment_MembersInjector(Provider<RegistrationPresenter> presenterProvider) {
    // A Java assert runs only when assertions are enabled, so by default a null provider is not
    // rejected here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegistrationFragment> create(Provider<RegistrationPresenter> presenterProvider) {
    return new RegistrationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegistrationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each fragment gets a fresh or a shared presenter depends on the provider's scope,
    // since get() is called per injection.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RegistrationFragment instance, Provider<RegistrationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
