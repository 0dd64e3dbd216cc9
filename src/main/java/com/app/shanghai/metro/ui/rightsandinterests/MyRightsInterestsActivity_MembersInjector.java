/*
 * Gives MyRightsInterestsActivity its presenter: injectMembers rejects a null activity and
 * otherwise stores one presenter from the provider in the activity's package-private field. create
 * builds the injector.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyRightsInterestsActivity_MembersInjector implements MembersInjector<MyRightsInterestsActivity> {
  private final Provider<MyRightsInterestsPresenter> presenterProvider;

  public MyRightsInterestsActivity_MembersInjector(Provider<MyRightsInterestsPresenter> presenterProvider) {
    // Only checked when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyRightsInterestsActivity> create(Provider<MyRightsInterestsPresenter> presenterProvider) {
    return new MyRightsInterestsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyRightsInterestsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get per injected activity; whether that returns a fresh presenter depends on the
    // provider.
    instance.presenter = presenterProvider.get();
  }
}
