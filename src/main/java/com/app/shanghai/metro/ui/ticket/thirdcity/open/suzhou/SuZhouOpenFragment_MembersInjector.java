/*
 * A Dagger members injector that fills the fragment's presenter field from a provider. Each
 * injectMembers call takes a fresh value from the provider, and a null fragment is rejected with
 * NullPointerException.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SuZhouOpenFragment_MembersInjector implements MembersInjector<SuZhouOpenFragment> {
  private final Provider<SuZhouOpenPresenter> presenterProvider;

  public SuZhouOpenFragment_MembersInjector(Provider<SuZhouOpenPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SuZhouOpenFragment> create(Provider<SuZhouOpenPresenter> presenterProvider) {
    return new SuZhouOpenFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SuZhouOpenFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the package-private field directly, which is why the fragment declares presenter
    // without private.
    instance.presenter = presenterProvider.get();
  }
}
