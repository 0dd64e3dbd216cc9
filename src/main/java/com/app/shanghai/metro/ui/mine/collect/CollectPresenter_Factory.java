/*
 * Creates CollectPresenter instances for Dagger. Each get() builds a new presenter from the
 * current ApiService provider value and then runs field injection on it, so no instance is cached
 * or shared.
 */
package com.app.shanghai.metro.ui.mine.collect;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CollectPresenter_Factory implements Factory<CollectPresenter> {
  private final MembersInjector<CollectPresenter> membersInjector;
  private final Provider<ApiService> dataService;

  public CollectPresenter_Factory(
      MembersInjector<CollectPresenter> membersInjector, Provider<ApiService> dataService) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataService != null;
    this.dataService = dataService;
  }

  @Override
  public CollectPresenter get() {
    // The constructor gets the ApiService first, and the members injector then fills any injected
    // fields on the finished object.
    return MembersInjectors.injectMembers(membersInjector, new CollectPresenter(dataService.get()));
  }

  public static Factory<CollectPresenter> create(
      MembersInjector<CollectPresenter> membersInjector, Provider<ApiService> dataService) {
    return new CollectPresenter_Factory(membersInjector, dataService);
  }
}
