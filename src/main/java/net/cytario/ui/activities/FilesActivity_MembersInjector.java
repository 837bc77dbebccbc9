/*
 * Sets FilesActivity's presenter field from a provider, either through an instance made by create
 * and used as a MembersInjector, or through the static injectPresenter, which takes the provider
 * on each call. The field stays null until one of them runs.
 */
package net.cytario.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.FilesPresenter;

/**
 * Fills the presenter field on FilesActivity from the provider.
 */
public final class FilesActivity_MembersInjector implements MembersInjector<FilesActivity> {
  private final Provider<FilesPresenter> presenterProvider;

  public FilesActivity_MembersInjector(Provider<FilesPresenter> presenterProvider) {
    // Java checks this only when assertions are enabled; otherwise a null provider is stored and
    // the first get() throws instead.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FilesActivity> create(
      Provider<FilesPresenter> presenterProvider) {
    return new FilesActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FilesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, there is no null check here, so a null instance gives a plain
   * NullPointerException with no message.
   */
  public static void injectPresenter(
      FilesActivity instance, Provider<FilesPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
