/*
 * Puts a MyRightsInterestsPresenter into MyRightsInterestsNoConpusActivity's package-private
 * presenter field; this is the same presenter type the other rights screen receives. Injecting
 * into null throws a NullPointerException.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyRightsInterestsNoConpusActivity_MembersInjector implements MembersInjector<MyRightsInterestsNoConpusActivity> {
  private final Provider<MyRightsInterestsPresenter> presenterProvider;

  public MyRightsInterestsNoConpusActivity_MembersInjector(Provider<MyRightsInterestsPresenter> presenterProvider) {
    // Enforced only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyRightsInterestsNoConpusActivity> create(Provider<MyRightsInterestsPresenter> presenterProvider) {
    return new MyRightsInterestsNoConpusActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyRightsInterestsNoConpusActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once each time an activity is injected.
    instance.presenter = presenterProvider.get();
  }
}
