/*
 * Supplies InSuccessPresenter instances for injection; get asks the provider for an ApiService and
 * wraps it in a new presenter on every call, so no two callers of this factory share a presenter.
 */
package com.app.shanghai.metro.ui.ticket.insuccess;

import com.app.shanghai.metro.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InSuccessPresenter_Factory implements Factory<InSuccessPresenter> {
  private final Provider<ApiService> repositoryProvider;

  public InSuccessPresenter_Factory(Provider<ApiService> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InSuccessPresenter get() {
    return new InSuccessPresenter(repositoryProvider.get());
  }

  public static Factory<InSuccessPresenter> create(Provider<ApiService> repositoryProvider) {
    return new InSuccessPresenter_Factory(repositoryProvider);
  }
}
