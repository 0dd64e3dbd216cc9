/*
 * Injects an OutSuccessActivity by setting its presenter field to an InSuccessPresenter from a
 * Dagger provider, so this screen reuses the presenter type from the insuccess package.
 */
package com.app.shanghai.metro.ui.ticket.outsuccess;

import com.app.shanghai.metro.ui.ticket.insuccess.InSuccessPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class OutSuccessActivityMembersInjector implements MembersInjector<OutSuccessActivity> {
  private final Provider<InSuccessPresenter> presenterProvider;

  public OutSuccessActivityMembersInjector(
      Provider<InSuccessPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OutSuccessActivity> create(
      Provider<InSuccessPresenter> presenterProvider) {
    return new OutSuccessActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OutSuccessActivity instance) {
    if (instance == null) {
      // Injecting into null is rejected here, before any presenter is requested from the provider.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
