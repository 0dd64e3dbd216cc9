/*
 * Builds HomePresenter instances for Dagger: each get() constructs a new presenter from the
 * current ApiService and AppBaseInfoUtil providers and then runs member injection on it. create is
 * the static entry point returning it as a Factory.
 */
package com.app.shanghai.metro.ui.home;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;
  private final Provider<ApiService> dataManagerProvider;
  private final Provider<AppBaseInfoUtil> baseInfoUtilProvider;

  public HomePresenterFactory(MembersInjector<HomePresenter> membersInjector,
      Provider<ApiService> dataManagerProvider, Provider<AppBaseInfoUtil> baseInfoUtilProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null arguments are
    // stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert baseInfoUtilProvider != null;
    this.baseInfoUtilProvider = baseInfoUtilProvider;
  }

  @Override
  public HomePresenter get() {
    // Member injection runs after the constructor, so injected fields are set before the presenter
    // is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new HomePresenter(dataManagerProvider.get(), baseInfoUtilProvider.get()));
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector,
      Provider<ApiService> dataManagerProvider,
      Provider<AppBaseInfoUtil> baseInfoUtilProvider) {
    return new HomePresenterFactory(membersInjector, dataManagerProvider, baseInfoUtilProvider);
  }
}
