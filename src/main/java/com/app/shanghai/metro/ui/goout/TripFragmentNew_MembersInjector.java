/*
 * Dagger members injector for TripFragmentNew: injectMembers rejects a null fragment, then takes a
 * TripPresenter from the provider and assigns it to the fragment's presenter field, which must
 * stay visible to this package; create only wraps the provider.
 */
package com.app.shanghai.metro.ui.goout;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TripFragmentNew_MembersInjector implements MembersInjector<TripFragmentNew> {
  private final Provider<TripPresenter> presenterProvider;

  public TripFragmentNew_MembersInjector(Provider<TripPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TripFragmentNew> create(Provider<TripPresenter> presenterProvider) {
    return new TripFragmentNew_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TripFragmentNew instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
