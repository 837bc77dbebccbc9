/*
 * Sets the presenter field of a SettingsFragment from a Provider, either through an instance made
 * by create and its injectMembers or through the static injectPresenter. Each call takes a new
 * get() from the provider, so whether fragments share one presenter depends on what the provider
 * returns.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.SettingsPresenter;

/**
 * Fills the presenter field on SettingsFragment from the provider.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment is rejected before the provider is asked, so no presenter is obtained for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must not be private and the fragment must sit in this
    // package.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter, with no null check on the fragment.
   */
  public static void injectPresenter(
      SettingsFragment instance, Provider<SettingsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
