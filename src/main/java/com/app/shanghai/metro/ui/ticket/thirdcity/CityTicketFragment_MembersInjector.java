/*
 * Sets a CityTicketFragment's presenter field from the supplied provider, asking it again on each
 * injectMembers call; create only wraps the constructor.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CityTicketFragment_MembersInjector implements MembersInjector<CityTicketFragment> {
  private final Provider<TicketQrPresenter> presenterProvider;

  public CityTicketFragment_MembersInjector(Provider<TicketQrPresenter> presenterProvider) {
    // The assert runs only when assertions are enabled, so a null provider otherwise shows up
    // later, at the first injectMembers call.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CityTicketFragment> create(Provider<TicketQrPresenter> presenterProvider) {
    return new CityTicketFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CityTicketFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
