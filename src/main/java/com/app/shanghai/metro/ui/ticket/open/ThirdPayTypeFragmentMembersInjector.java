/*
 * Fills the presenter field of a ThirdPayTypeFragment from a Dagger provider, so the fragment gets
 * its ThirdPayTypePresenter when the injector runs rather than building one itself.
 */
package com.app.shanghai.metro.ui.ticket.open;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThirdPayTypeFragmentMembersInjector implements MembersInjector<ThirdPayTypeFragment> {
  private final Provider<ThirdPayTypePresenter> presenterProvider;

  public ThirdPayTypeFragmentMembersInjector(
      Provider<ThirdPayTypePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ThirdPayTypeFragment> create(
      Provider<ThirdPayTypePresenter> presenterProvider) {
    return new ThirdPayTypeFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ThirdPayTypeFragment instance) {
    // A null target fails at once with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
