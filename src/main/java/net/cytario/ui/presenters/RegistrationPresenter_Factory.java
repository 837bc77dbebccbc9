/*
 * Builds RegistrationPresenter instances for Dagger. On each get call it reads one value from each
 * of the context, server API and local storage providers, and builds a new presenter from them. It
 * then applies the members injector to that presenter and returns it, so separate calls never
 * share a presenter.
 */
package net.cytario.ui.presenters;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import net.cytario.server.AppServerApi;
import net.cytario.utils.LocalStorage;

public final class RegistrationPresenter_Factory
implements Factory<RegistrationPresenter> {
    private final MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector;
    private final Provider<Context> contextProvider;
    private final Provider<AppServerApi> serverApiProvider;
    private final Provider<LocalStorage> localStorageProvider;

    public RegistrationPresenter_Factory(MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector, Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
        // These guards run only when assertions are enabled; otherwise a null provider shows up
        // later, when get dereferences it.
        assert (registrationPresenterMembersInjector != null);
        this.registrationPresenterMembersInjector = registrationPresenterMembersInjector;
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
        assert (serverApiProvider != null);
        this.serverApiProvider = serverApiProvider;
        assert (localStorageProvider != null);
        this.localStorageProvider = localStorageProvider;
    }

    @Override
    public RegistrationPresenter get() {
        // Constructor injection happens before member injection, so members injected afterwards
        // cannot be used from the constructor.
        return MembersInjectors.injectMembers(this.registrationPresenterMembersInjector, new RegistrationPresenter(contextProvider.get(), serverApiProvider.get(), localStorageProvider.get()));
    }

    /**
     * Static factory method that returns a new instance built from the same four arguments as the
     * constructor.
     */
    public static Factory<RegistrationPresenter> create(MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector, Provider<Context> contextProvider, Provider<AppServerApi> serverApiProvider, Provider<LocalStorage> localStorageProvider) {
        return new RegistrationPresenter_Factory(registrationPresenterMembersInjector, contextProvider, serverApiProvider, localStorageProvider);
    }
}
