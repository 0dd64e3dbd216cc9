/*
 * Dagger members injector that fills SJBusTestActvity's presenter field from a provider. create
 * wraps the provider, and injectMembers, given an existing activity instance, takes a
 * ThirdCityTicketPresenter from the provider and assigns it directly, so the field must stay
 * accessible from this package. The constructor's assert only runs when Java assertions are
 * enabled.
 */
package com.app.shanghai.metro.ui;

import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityTicketPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SJBusTestActvity_MembersInjector implements MembersInjector<SJBusTestActvity> {
  private final Provider<ThirdCityTicketPresenter> presenterProvider;

  public SJBusTestActvity_MembersInjector(Provider<ThirdCityTicketPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SJBusTestActvity> create(
      Provider<ThirdCityTicketPresenter> presenterProvider) {
    return new SJBusTestActvity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SJBusTestActvity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
