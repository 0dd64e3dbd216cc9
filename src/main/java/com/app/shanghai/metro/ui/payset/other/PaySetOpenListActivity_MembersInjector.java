/*
 * Fills the presenter field of a PaySetOpenListActivity with a PaySetOtherPresenter taken from a
 * Provider. The constructor and the static create method only store that Provider, and each
 * injectMembers call asks it for one instance.
 */
package com.app.shanghai.metro.ui.payset.other;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaySetOpenListActivity_MembersInjector implements MembersInjector<PaySetOpenListActivity> {
  private final Provider<PaySetOtherPresenter> presenterProvider;

  public PaySetOpenListActivity_MembersInjector(Provider<PaySetOtherPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaySetOpenListActivity> create(Provider<PaySetOtherPresenter> presenterProvider) {  
      return new PaySetOpenListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaySetOpenListActivity instance) {  
    // A null target is refused with a NullPointerException before the Provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
