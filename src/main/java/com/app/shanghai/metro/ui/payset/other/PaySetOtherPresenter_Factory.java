/*
 * Builds a new PaySetOtherPresenter on each get(). It takes an ApiService from its Provider and
 * passes it to the constructor, then applies the MembersInjector to the new object before
 * returning it. create is only a static route to the constructor.
 */
package com.app.shanghai.metro.ui.payset.other;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PaySetOtherPresenter_Factory implements Factory<PaySetOtherPresenter> {
  private final MembersInjector<PaySetOtherPresenter> membersInjector;

  private final Provider<ApiService> dataManagerProvider;

  public PaySetOtherPresenter_Factory(MembersInjector<PaySetOtherPresenter> membersInjector, Provider<ApiService> dataManagerProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PaySetOtherPresenter get() {  
    // Each call yields a new presenter, and the Provider is queried once per call for its
    // ApiService.
    return MembersInjectors.injectMembers(membersInjector, new PaySetOtherPresenter(dataManagerProvider.get()));
  }

  public static Factory<PaySetOtherPresenter> create(MembersInjector<PaySetOtherPresenter> membersInjector, Provider<ApiService> dataManagerProvider) {  
    return new PaySetOtherPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
