/*
 * Dagger factory whose get builds a new TripPresenter on every call, taking an ApiService from the
 * provider each time; create only wraps the provider, and the constructor's assert runs only when
 * Java assertions are enabled.
 */
package com.app.shanghai.metro.ui.goout;

import com.app.shanghai.metro.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TripPresenter_Factory implements Factory<TripPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public TripPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public TripPresenter get() {
    return new TripPresenter(apiServiceProvider.get());
  }

  public static Factory<TripPresenter> create(Provider<ApiService> apiServiceProvider) {
    return new TripPresenter_Factory(apiServiceProvider);
  }
}
