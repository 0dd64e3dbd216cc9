/*
 * create is the entry point used to build this injector. The provider is asked once per injected
 * activity, so whether activities share a presenter depends on that provider.
 */
package com.app.shanghai.metro.ui.payset;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's presenter field from the provider.
 */
public final class PaySetActivity_MembersInjector implements MembersInjector<PaySetActivity> {
  private final Provider<PaySetPresenter> presenterProvider;

  public PaySetActivity_MembersInjector(Provider<PaySetPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaySetActivity> create(Provider<PaySetPresenter> presenterProvider) {
    return new PaySetActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaySetActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, so PaySetActivity must keep that field
    // non-private.
    instance.presenter = presenterProvider.get();
  }
}
