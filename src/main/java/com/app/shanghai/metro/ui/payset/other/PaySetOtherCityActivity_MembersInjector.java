/*
 * Fills the presenter field of a PaySetOtherCityActivity with a PaySetOtherCityPresenter taken
 * from a Provider. The constructor and the static create method only store that Provider.
 */
package com.app.shanghai.metro.ui.payset.other;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaySetOtherCityActivity_MembersInjector implements MembersInjector<PaySetOtherCityActivity> {
  private final Provider<PaySetOtherCityPresenter> presenterProvider;

  public PaySetOtherCityActivity_MembersInjector(Provider<PaySetOtherCityPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaySetOtherCityActivity> create(Provider<PaySetOtherCityPresenter> presenterProvider) {  
      return new PaySetOtherCityActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaySetOtherCityActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injectMembers call invokes presenterProvider.get() once. Whether two activities share a
    // presenter therefore rests on what that Provider returns.
    instance.presenter = presenterProvider.get();
  }
}
