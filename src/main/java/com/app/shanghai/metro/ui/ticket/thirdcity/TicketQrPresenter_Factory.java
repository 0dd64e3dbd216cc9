/*
 * Supplies TicketQrPresenter instances: each get() builds a new presenter around whatever
 * ApiService the provider returns at that moment, and create only wraps the constructor.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TicketQrPresenter_Factory implements Factory<TicketQrPresenter> {
  private final Provider<ApiService> apiProvider;

  public TicketQrPresenter_Factory(Provider<ApiService> apiProvider) {
    // Checked only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public TicketQrPresenter get() {
    return new TicketQrPresenter(apiProvider.get());
  }

  public static Factory<TicketQrPresenter> create(Provider<ApiService> apiProvider) {
    return new TicketQrPresenter_Factory(apiProvider);
  }
}
