/*
 * Supplies TicketPresenter instances for injection: each get call builds a fresh presenter from
 * whatever ApiService the held provider returns at that moment, and create is a static shorthand
 * for the constructor.
 */
package com.app.shanghai.metro.ui.ticket;

import com.app.shanghai.metro.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TicketPresenter_Factory implements Factory<TicketPresenter> {
  private final Provider<ApiService> repositoryProvider;

  public TicketPresenter_Factory(Provider<ApiService> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TicketPresenter get() {
    return new TicketPresenter(repositoryProvider.get());
  }

  public static Factory<TicketPresenter> create(Provider<ApiService> repositoryProvider) {
    return new TicketPresenter_Factory(repositoryProvider);
  }
}
