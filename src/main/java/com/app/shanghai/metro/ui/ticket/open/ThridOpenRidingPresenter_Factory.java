/*
 * Supplies ThridOpenRidingPresenter instances for injection: get pulls an ApiService from the held
 * provider and builds a new presenter each time, while create wraps a provider in this factory.
 */
package com.app.shanghai.metro.ui.ticket.open;

import com.app.shanghai.metro.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ThridOpenRidingPresenter_Factory implements Factory<ThridOpenRidingPresenter> {
  private final Provider<ApiService> repositoryProvider;

  public ThridOpenRidingPresenter_Factory(Provider<ApiService> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ThridOpenRidingPresenter get() {
    return new ThridOpenRidingPresenter(repositoryProvider.get());
  }

  public static Factory<ThridOpenRidingPresenter> create(Provider<ApiService> repositoryProvider) {
    return new ThridOpenRidingPresenter_Factory(repositoryProvider);
  }
}
