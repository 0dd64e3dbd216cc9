/*
 * Gives a ThridOpenRidingActivity its ThridOpenRidingPresenter by assigning the presenter field
 * from a Dagger provider; create() is a static shortcut for the constructor.
 */
package com.app.shanghai.metro.ui.ticket.open;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThridOpenRidingActivityMembersInjector implements MembersInjector<ThridOpenRidingActivity> {
  private final Provider<ThridOpenRidingPresenter> presenterProvider;

  public ThridOpenRidingActivityMembersInjector(
      Provider<ThridOpenRidingPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ThridOpenRidingActivity> create(
      Provider<ThridOpenRidingPresenter> presenterProvider) {
    return new ThridOpenRidingActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ThridOpenRidingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether repeated injections share one presenter
    // depends on how that provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
