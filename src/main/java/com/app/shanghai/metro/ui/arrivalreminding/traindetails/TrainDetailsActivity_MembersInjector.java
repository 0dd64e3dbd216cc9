/*
 * Dagger members injector for TrainDetailsActivity: create wraps a TrainDetailsPresenter provider,
 * and injectMembers takes a presenter from it and assigns it straight to the activity's presenter
 * field, which therefore must stay visible to this package. A null activity is rejected with
 * NullPointerException; the constructor's assert only runs when assertions are enabled.
 */
package com.app.shanghai.metro.ui.arrivalreminding.traindetails;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TrainDetailsActivity_MembersInjector implements MembersInjector<TrainDetailsActivity> {
  private final Provider<TrainDetailsPresenter> presenterProvider;

  public TrainDetailsActivity_MembersInjector(Provider<TrainDetailsPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrainDetailsActivity> create(Provider<TrainDetailsPresenter> presenterProvider) {
    return new TrainDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TrainDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
