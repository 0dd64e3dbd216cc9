/*
 * Dagger factory that builds a new MainPresenter on each get(), passing it the ApiService its
 * provider returns at that moment.
 */
package com.app.shanghai.metro.ui.main;

import com.app.shanghai.metro.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public MainPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MainPresenter get() {
    // Nothing is cached, so every get() call gives a separate presenter.
    return new MainPresenter(apiServiceProvider.get());
  }

  public static Factory<MainPresenter> create(Provider<ApiService> apiServiceProvider) {
    return new MainPresenter_Factory(apiServiceProvider);
  }
}
