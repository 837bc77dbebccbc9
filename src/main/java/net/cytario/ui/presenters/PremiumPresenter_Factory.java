/*
 * Builds PremiumPresenter instances for Dagger from three providers and a members injector. On
 * each get call it asks every provider for a current value and constructs a new presenter with
 * them. It then runs the members injector over that presenter and returns it, so no instance is
 * shared between calls.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class PremiumPresenter_Factory
implements Factory<PremiumPresenter> {
    private final MembersInjector<PremiumPresenter> premiumPresenterMembersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<AppServerApi> serverApiProvider;
    private final Provider<LocalStorage> localStorageProvider;

    public PremiumPresenter_Factory(MembersInjector<PremiumPresenter> premiumPresenterMembersInjector, Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
        // These null checks run only when assertions are enabled; otherwise a null provider fails
        // later, when get dereferences it.
        assert (premiumPresenterMembersInjector != null);
        this.premiumPresenterMembersInjector = premiumPresenterMembersInjector;
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
        assert (serverApiProvider != null);
        this.serverApiProvider = serverApiProvider;
        assert (localStorageProvider != null);
        this.localStorageProvider = localStorageProvider;
    }

    @Override
    public PremiumPresenter get() {
        // Construction comes first, then member injection, so any injected members are set only
        // after the constructor has finished.
        return MembersInjectors.injectMembers(this.premiumPresenterMembersInjector, new PremiumPresenter(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get()));
    }

    /**
     * Static entry point that does the same as the constructor with the same four arguments.
     */
    public static Factory<PremiumPresenter> create(MembersInjector<PremiumPresenter> premiumPresenterMembersInjector, Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
        return new PremiumPresenter_Factory(premiumPresenterMembersInjector, contextProvider, serverApiProvider, localStorageProvider);
    }
}
