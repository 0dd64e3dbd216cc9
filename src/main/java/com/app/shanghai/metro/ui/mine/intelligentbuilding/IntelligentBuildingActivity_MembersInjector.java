/*
 * Supplies IntelligentBuildingActivity's dataService field from a Provider. Each injectMembers
 * call asks the provider again, so whether the instance is shared depends on the provider's scope.
 */
package com.app.shanghai.metro.ui.mine.intelligentbuilding;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IntelligentBuildingActivity_MembersInjector implements MembersInjector<IntelligentBuildingActivity> {
  private final Provider<ApiService> dataServiceProvider;

  public IntelligentBuildingActivity_MembersInjector(
      Provider<ApiService> dataServiceProvider) {
    assert dataServiceProvider != null;
    this.dataServiceProvider = dataServiceProvider;
  }

  public static MembersInjector<IntelligentBuildingActivity> create(
      Provider<ApiService> dataServiceProvider) {
    return new IntelligentBuildingActivity_MembersInjector(dataServiceProvider);
  }

  @Override
  public void injectMembers(IntelligentBuildingActivity instance) {
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the package-private field directly, so this class and the activity must stay in the
    // same package.
    instance.dataService = dataServiceProvider.get();
  }
}
