/*
 * Builds ProfilePresenter instances for Dagger. Each get call pulls fresh values from the context,
 * server API and local storage providers, and constructs a new presenter with them. It then passes
 * that presenter through the members injector before returning it, so every caller gets its own
 * instance.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class ProfilePresenter_Factory
implements Factory<ProfilePresenter> {
    private final MembersInjector<ProfilePresenter> profilePresenterMembersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<AppServerApi> serverApiProvider;
    private final Provider<LocalStorage> localStorageProvider;

    public ProfilePresenter_Factory(MembersInjector<ProfilePresenter> profilePresenterMembersInjector, Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
        // These checks take effect only when assertions are enabled; without them, a null provider
        // is not noticed until get calls it.
        assert (profilePresenterMembersInjector != null);
        this.profilePresenterMembersInjector = profilePresenterMembersInjector;
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
        assert (serverApiProvider != null);
        this.serverApiProvider = serverApiProvider;
        assert (localStorageProvider != null);
        this.localStorageProvider = localStorageProvider;
    }

    @Override
    public ProfilePresenter get() {
        // The presenter is built first and then member-injected, so injected members are not
        // available inside its constructor.
        return MembersInjectors.injectMembers(this.profilePresenterMembersInjector, new ProfilePresenter(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get()));
    }

    /**
     * Static shortcut that wraps the four arguments in a new factory, exactly as the constructor
     * does.
     */
    public static Factory<ProfilePresenter> create(MembersInjector<ProfilePresenter> profilePresenterMembersInjector, Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
        return new ProfilePresenter_Factory(profilePresenterMembersInjector, contextProvider, serverApiProvider, localStorageProvider);
    }
}
