/*
 * Dagger members injector that sets the fragment's presenter field from a provider, taking a fresh
 * get() on each injectMembers call and rejecting a null fragment.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.ningbo;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NingBoTicketFragment_MembersInjector
    implements MembersInjector<NingBoTicketFragment> {
  private final Provider<NingboQrCodePresenter> presenterProvider;

  public NingBoTicketFragment_MembersInjector(Provider<NingboQrCodePresenter> presenterProvider) {
    // Java assertions are off by default, so this null check normally does not run.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NingBoTicketFragment> create(
      Provider<NingboQrCodePresenter> presenterProvider) {
    return new NingBoTicketFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NingBoTicketFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
