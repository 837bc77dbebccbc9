/*
 * Dagger MembersInjector for DownloadService, built by create from three providers and applied
 * through injectMembers. DownloadService declares no injected fields of its own, so this injector
 * fills the three it inherits from AbstractDownloadService: the server API, local storage and
 * downloads table.
 */
package net.cytario.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {

    private final Provider<AppServerApi> serverApiProvider;
    private final Provider<LocalStorage> localStorageProvider;
    private final Provider<DataTable<DownloadFile>> downloadsTableProvider;

    public DownloadService_MembersInjector(Provider<AppServerApi> serverApiProvider,
                                           Provider<LocalStorage> localStorageProvider,
                                           Provider<DataTable<DownloadFile>> downloadsTableProvider) {
        // As in the base injector, these null checks hold only when assertions are enabled.
        assert serverApiProvider != null;
        this.serverApiProvider = serverApiProvider;
        assert localStorageProvider != null;
        this.localStorageProvider = localStorageProvider;
        assert downloadsTableProvider != null;
        this.downloadsTableProvider = downloadsTableProvider;
    }

    public static MembersInjector<DownloadService> create(Provider<AppServerApi> serverApiProvider,
                                                          Provider<LocalStorage> localStorageProvider,
                                                          Provider<DataTable<DownloadFile>> downloadsTableProvider) {
        return new DownloadService_MembersInjector(serverApiProvider, localStorageProvider, downloadsTableProvider);
    }

    @Override
    public void injectMembers(DownloadService instance) {
        // A null instance fails with a NullPointerException before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes one value from each provider; whether that value is a shared instance
        // depends on the provider's binding.
        instance.serverApi = serverApiProvider.get();
        instance.localStorage = localStorageProvider.get();
        instance.downloadsTable = downloadsTableProvider.get();
    }

}
