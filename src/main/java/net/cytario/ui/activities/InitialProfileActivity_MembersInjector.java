/*
 * Sets InitialProfileActivity's localStorage field from a provider, through create plus
 * injectMembers or through the static injectLocalStorage. InitialProfileActivity asks its
 * component to inject it at the top of onCreate and reads the stored token on the next step, so
 * the field must be set by then.
 */
package net.cytario.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.utils.LocalStorage;

/**
 * Fills the localStorage field on InitialProfileActivity from the provider.
 */
public final class InitialProfileActivity_MembersInjector implements MembersInjector<InitialProfileActivity> {
  private final Provider<LocalStorage> localStorageProvider;

  public InitialProfileActivity_MembersInjector(Provider<LocalStorage> localStorageProvider) {
    // Checked only when Java assertions are enabled; without them a null provider is kept and
    // fails at the first get().
    assert localStorageProvider != null;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<InitialProfileActivity> create(
      Provider<LocalStorage> localStorageProvider) {
    return new InitialProfileActivity_MembersInjector(localStorageProvider);
  }

  @Override
  public void injectMembers(InitialProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localStorage = localStorageProvider.get();
  }

  /**
   * No null check, unlike injectMembers; each call asks the given provider for a value again.
   */
  public static void injectLocalStorage(
      InitialProfileActivity instance, Provider<LocalStorage> localStorageProvider) {
    instance.localStorage = localStorageProvider.get();
  }
}
