/*
 * Sets DownloadedFragment's presenter field from a provider, either through an instance made by
 * create and used as a MembersInjector, or through the static injectPresenter. DownloadedFragment
 * calls onAttachView on the presenter right after injection, so the field must be set by then.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.DownloadedPresenter;

/**
 * Fills the presenter field on DownloadedFragment from the provider.
 */
public final class DownloadedFragment_MembersInjector implements MembersInjector<DownloadedFragment> {
  private final Provider<DownloadedPresenter> presenterProvider;

  public DownloadedFragment_MembersInjector(Provider<DownloadedPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and the
    // first get() throws.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DownloadedFragment> create(
      Provider<DownloadedPresenter> presenterProvider) {
    return new DownloadedFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DownloadedFragment instance) {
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
      DownloadedFragment instance, Provider<DownloadedPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
