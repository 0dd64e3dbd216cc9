/*
 * Injects TicketFragmentNew: injectMembers throws on a null fragment and otherwise writes one
 * presenter from the provider into the fragment's package-private field.
 */
package com.app.shanghai.metro.ui.ticket;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TicketFragmentNew_MembersInjector implements MembersInjector<TicketFragmentNew> {
  private final Provider<TicketPresenter> presenterProvider;

  public TicketFragmentNew_MembersInjector(Provider<TicketPresenter> presenterProvider) {
    // Evaluated only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TicketFragmentNew> create(Provider<TicketPresenter> presenterProvider) {
    return new TicketFragmentNew_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TicketFragmentNew instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field must stay non-private for this direct assignment.
    instance.presenter = presenterProvider.get();
  }
}
