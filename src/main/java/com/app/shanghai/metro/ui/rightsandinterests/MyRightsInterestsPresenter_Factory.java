/*
 * Supplies MyRightsInterestsPresenter to Dagger: get builds a new presenter each call around an
 * ApiService from its provider, and create wraps a provider in this factory.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import com.app.shanghai.metro.api.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MyRightsInterestsPresenter_Factory implements Factory<MyRightsInterestsPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  public MyRightsInterestsPresenter_Factory(Provider<ApiService> apiServiceProvider) {
    // Active only with Java assertions enabled.
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MyRightsInterestsPresenter get() {
    // Nothing is cached here.
    return new MyRightsInterestsPresenter(apiServiceProvider.get());
  }

  public static Factory<MyRightsInterestsPresenter> create(Provider<ApiService> apiServiceProvider) {
    return new MyRightsInterestsPresenter_Factory(apiServiceProvider);
  }
}
