/*
 * Dagger factory for MinePresenterImpl: each get builds a new presenter from the ApiService
 * provider, then runs the members injector on it before returning it, so fields injected that way
 * are set before the presenter is used.
 */
package com.app.shanghai.metro.ui.mine;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MinePresenterImpl_Factory implements Factory<MinePresenterImpl> {
  private final MembersInjector<MinePresenterImpl> presenterMembersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public MinePresenterImpl_Factory(
      MembersInjector<MinePresenterImpl> presenterMembersInjector, Provider<ApiService> apiServiceProvider) {
    // assert checks run only when assertions are enabled; otherwise a null argument shows up
    // later, on the first get.
    assert presenterMembersInjector != null;
    this.presenterMembersInjector = presenterMembersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MinePresenterImpl get() {
    return MembersInjectors.injectMembers(
        presenterMembersInjector, new MinePresenterImpl(apiServiceProvider.get()));
  }

  public static Factory<MinePresenterImpl> create(
      MembersInjector<MinePresenterImpl> presenterMembersInjector, Provider<ApiService> apiServiceProvider) {
    return new MinePresenterImpl_Factory(presenterMembersInjector, apiServiceProvider);
  }
}
