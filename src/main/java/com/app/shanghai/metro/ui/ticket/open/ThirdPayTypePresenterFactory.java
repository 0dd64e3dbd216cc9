/*
 * Builds ThirdPayTypePresenter objects for Dagger: each get() call constructs a new presenter
 * around the ApiService from the provider, then runs the members injector so its injected fields
 * are filled before it is returned.
 */
package com.app.shanghai.metro.ui.ticket.open;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ThirdPayTypePresenterFactory implements Factory<ThirdPayTypePresenter> {
  private final MembersInjector<ThirdPayTypePresenter>
      membersInjector;

  private final Provider<ApiService> appProvider;

  public ThirdPayTypePresenterFactory(MembersInjector<ThirdPayTypePresenter> membersInjector, Provider<ApiService> appProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public ThirdPayTypePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ThirdPayTypePresenter(appProvider.get()));
  }

  public static Factory<ThirdPayTypePresenter> create(
      MembersInjector<ThirdPayTypePresenter> membersInjector, Provider<ApiService> appProvider) {
    return new ThirdPayTypePresenterFactory(membersInjector, appProvider);
  }
}
