/*
 * Builds a new PaySetOtherCityPresenter on each get(). It takes an ApiService from its Provider
 * and passes it to the constructor, then runs the MembersInjector on the new object before
 * returning it. create is only a static route to the constructor.
 */
package com.app.shanghai.metro.ui.payset.other;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PaySetOtherCityPresenter_Factory implements Factory<PaySetOtherCityPresenter> {
  private final MembersInjector<PaySetOtherCityPresenter> membersInjector;

  private final Provider<ApiService> dataManagerProvider;

  public PaySetOtherCityPresenter_Factory(MembersInjector<PaySetOtherCityPresenter> membersInjector, Provider<ApiService> dataManagerProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PaySetOtherCityPresenter get() {  
    // Construction happens first and member injection second. Any injected fields are therefore
    // still unset while the constructor runs.
    return MembersInjectors.injectMembers(membersInjector, new PaySetOtherCityPresenter(dataManagerProvider.get()));
  }

  public static Factory<PaySetOtherCityPresenter> create(MembersInjector<PaySetOtherCityPresenter> membersInjector, Provider<ApiService> dataManagerProvider) {  
    return new PaySetOtherCityPresenter_Factory(membersInjector, dataManagerProvider);
  }
}
