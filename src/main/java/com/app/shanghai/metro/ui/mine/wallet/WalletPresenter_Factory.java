/*
 * Builds WalletPresenter for Dagger: each get() asks the ApiService provider for a service and
 * passes it to a new presenter, so every call yields a fresh presenter.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import com.app.shanghai.metro.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WalletPresenter_Factory implements Factory<WalletPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public WalletPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    // The null check runs only when Java assertions are enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WalletPresenter get() {
    return new WalletPresenter(apiServiceProvider.get());
  }

  public static Factory<WalletPresenter> create(Provider<ApiService> apiServiceProvider) {
    return new WalletPresenter_Factory(apiServiceProvider);
  }
}
