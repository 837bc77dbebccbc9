/*
 * Creates MyFilesPresenter objects for the injection graph from seven providers. These are a
 * Context, the server API, local storage, three DataTable instances typed for Folder, File and
 * DownloadFile records, and DbUtils. get() reads each provider once, in constructor argument
 * order, builds the presenter and then runs the members injector on it. The providers are called
 * again on every get(), so whether presenters share tables or storage depends on how those
 * providers are scoped.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.database.DbUtils;
import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.database.models.File;
import net.cytario.database.models.Folder;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class MyFilesPresenter_Factory implements Factory<MyFilesPresenter> {
  private final MembersInjector<MyFilesPresenter> myFilesPresenterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<AppServerApi> serverApiProvider;

  private final Provider<LocalStorage> localStorageProvider;

  /**
   * The three table providers differ only in their generic type argument, which is what the
   * injection graph uses to tell them apart.
   */
  private final Provider<DataTable<Folder>> foldersTableProvider;

  private final Provider<DataTable<File>> filesTableProvider;

  private final Provider<DataTable<DownloadFile>> downloadsTableProvider;

  private final Provider<DbUtils> dbUtilsProvider;

  /**
   * Takes the members injector first, then one provider for each constructor argument, in the same
   * order the constructor expects.
   */
  public MyFilesPresenter_Factory(
      MembersInjector<MyFilesPresenter> myFilesPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<DataTable<Folder>> foldersTableProvider,
      Provider<DataTable<File>> filesTableProvider,
      Provider<DataTable<DownloadFile>> downloadsTableProvider,
      Provider<DbUtils> dbUtilsProvider) {
    // Assertion-only null checks; with assertions off, a null provider is accepted here and throws
    // later when get() calls it.
    assert myFilesPresenterMembersInjector != null;
    this.myFilesPresenterMembersInjector = myFilesPresenterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverApiProvider != null;
    this.serverApiProvider = serverApiProvider;
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
    assert foldersTableProvider != null;
    this.foldersTableProvider = foldersTableProvider;
    assert filesTableProvider != null;
    this.filesTableProvider = filesTableProvider;
    assert downloadsTableProvider != null;
    this.downloadsTableProvider = downloadsTableProvider;
    assert dbUtilsProvider != null;
    this.dbUtilsProvider = dbUtilsProvider;
  }

  @Override
  public MyFilesPresenter get() {
    // Every call builds a new presenter and calls all seven providers again; member injection runs
    // only after construction succeeds.
    return MembersInjectors.injectMembers(
        myFilesPresenterMembersInjector,
        new MyFilesPresenter(
            contextProvider.get(),
            serverApiProvider.get(),
            localStorageProvider.get(),
            foldersTableProvider.get(),
            filesTableProvider.get(),
            downloadsTableProvider.get(),
            dbUtilsProvider.get()));
  }

  /**
   * Static creator mirroring the constructor and returned as Factory.
   */
  public static Factory<MyFilesPresenter> create(
      MembersInjector<MyFilesPresenter> myFilesPresenterMembersInjector,
      Provider<Context> contextProvider,
      Provider<AppServerApi> serverApiProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<DataTable<Folder>> foldersTableProvider,
      Provider<DataTable<File>> filesTableProvider,
      Provider<DataTable<DownloadFile>> downloadsTableProvider,
      Provider<DbUtils> dbUtilsProvider) {
    return new MyFilesPresenter_Factory(
        myFilesPresenterMembersInjector,
        contextProvider,
        serverApiProvider,
        localStorageProvider,
        foldersTableProvider,
        filesTableProvider,
        downloadsTableProvider,
        dbUtilsProvider);
  }
}
