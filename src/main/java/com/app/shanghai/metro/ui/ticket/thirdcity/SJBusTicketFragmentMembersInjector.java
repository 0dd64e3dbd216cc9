/*
 * Dagger members injector for SJBusTicketFragment: each injectMembers call asks the provider for a
 * ThirdCityTicketPresenter and stores it in the fragment's presenter field.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SJBusTicketFragmentMembersInjector
    implements MembersInjector<SJBusTicketFragment> {
  private final Provider<ThirdCityTicketPresenter> provider;

  public SJBusTicketFragmentMembersInjector(Provider<ThirdCityTicketPresenter> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SJBusTicketFragment> create(
      Provider<ThirdCityTicketPresenter> provider) {
    return new SJBusTicketFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(SJBusTicketFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call, so whether the fragment gets a shared or a new
    // presenter depends on how that provider was built.
    instance.presenter = provider.get();
  }
}
