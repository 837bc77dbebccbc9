/*
 * Dagger factory that creates a DownloadedPresenter from a Context provider and runs member
 * injection on it. Each call to get returns a new instance.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DownloadedPresenter_Factory implements Factory<DownloadedPresenter> {
  private final MembersInjector<DownloadedPresenter> downloadedPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  public DownloadedPresenter_Factory(
      MembersInjector<DownloadedPresenter> downloadedPresenterMembersInjector,
      Provider<Context> contextProvider) {
    // These checks apply only when the JVM runs with assertions enabled.
    assert downloadedPresenterMembersInjector != null;
    this.downloadedPresenterMembersInjector = downloadedPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadedPresenter get() {
    // Only a Context goes to the constructor, and any other dependencies come from the members
    // injector.
    return MembersInjectors.injectMembers(
        downloadedPresenterMembersInjector, new DownloadedPresenter(contextProvider.get()));
  }

  /**
   * Static creation helper that simply calls the constructor.
   */
  public static Factory<DownloadedPresenter> create(
      MembersInjector<DownloadedPresenter> downloadedPresenterMembersInjector,
      Provider<Context> contextProvider) {
    return new DownloadedPresenter_Factory(downloadedPresenterMembersInjector, contextProvider);
  }
}
