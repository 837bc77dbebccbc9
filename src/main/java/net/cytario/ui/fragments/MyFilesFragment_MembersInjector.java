/*
 * Fills the presenter field of a MyFilesFragment from a Provider of MyFilesPresenter. An injector
 * made by create or the constructor keeps the provider for injectMembers, which rejects a null
 * fragment. The static injectPresenter writes the field with a provider passed in on each call.
 * Each injection calls get on the provider again.
 */
package net.cytario.ui.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.cytario.ui.presenters.MyFilesPresenter;

public final class MyFilesFragment_MembersInjector implements MembersInjector<MyFilesFragment> {
  private final Provider<MyFilesPresenter> presenterProvider;

  public MyFilesFragment_MembersInjector(Provider<MyFilesPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyFilesFragment> create(
      Provider<MyFilesPresenter> presenterProvider) {
    return new MyFilesFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyFilesFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MyFilesFragment instance, Provider<MyFilesPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
