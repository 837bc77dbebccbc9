/*
 * Dagger MembersInjector for AbstractDownloadService. It holds one provider per injected field,
 * and injectMembers assigns the server API, local storage and downloads table by calling get on
 * each provider. create is the factory that builds it from the three providers, and each static
 * inject method sets a single field from the provider it is given.
 */
package net.cytario.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.database.interfaces.DataTable;
import net.cytario.database.models.DownloadFile;
import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class AbstractDownloadService_MembersInjector implements MembersInjector<AbstractDownloadService> {

    private final Provider<AppServerApi> serverApiProvider;
    private final Provider<LocalStorage> localStorageProvider;
    private final Provider<DataTable<DownloadFile>> downloadsTableProvider;

    public AbstractDownloadService_MembersInjector(Provider<AppServerApi> serverApiProvider,
                                                   Provider<LocalStorage> localStorageProvider,
                                                   Provider<DataTable<DownloadFile>> downloadsTableProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails with a NullPointerException at its first get.
        assert serverApiProvider != null;
        this.serverApiProvider = serverApiProvider;
        assert localStorageProvider != null;
        this.localStorageProvider = localStorageProvider;
        assert downloadsTableProvider != null;
        this.downloadsTableProvider = downloadsTableProvider;
    }

    public static MembersInjector<AbstractDownloadService> create(Provider<AppServerApi> serverApiProvider,
                                                                  Provider<LocalStorage> localStorageProvider,
                                                                  Provider<DataTable<DownloadFile>> downloadsTableProvider) {
        return new AbstractDownloadService_MembersInjector(
                serverApiProvider, localStorageProvider, downloadsTableProvider);
    }

    @Override
    public void injectMembers(AbstractDownloadService instance) {
        // A null instance fails at once, before any field is assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The target fields are package-private in AbstractDownloadService, so this class, in the
        // same package, can assign them directly.
        instance.serverApi = serverApiProvider.get();
        instance.localStorage = localStorageProvider.get();
        instance.downloadsTable = downloadsTableProvider.get();
    }

    /**
     * Sets only serverApi, from one get call on the given provider; the two methods below do the
     * same for their own fields.
     */
    public static void injectServerApi(AbstractDownloadService instance, Provider<AppServerApi> serverApiProvider) {
        instance.serverApi = serverApiProvider.get();
    }

    public static void injectLocalStorage(AbstractDownloadService instance, Provider<LocalStorage> localStorageProvider) {
        instance.localStorage = localStorageProvider.get();
    }

    public static void injectDownloadsTable(AbstractDownloadService instance, Provider<DataTable<DownloadFile>> downloadsTableProvider) {
        instance.downloadsTable = downloadsTableProvider.get();
    }
}
