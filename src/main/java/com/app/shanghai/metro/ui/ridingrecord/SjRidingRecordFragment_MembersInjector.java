/*
 * Dagger members injector that assigns a RidingRecordPresenter from presenterProvider to the
 * presenter field of an SjRidingRecordFragment. The field must not be private for this direct
 * assignment to compile.
 */
package com.app.shanghai.metro.ui.ridingrecord;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SjRidingRecordFragment_MembersInjector
    implements MembersInjector<SjRidingRecordFragment> {
  private final Provider<RidingRecordPresenter> presenterProvider;

  public SjRidingRecordFragment_MembersInjector(Provider<RidingRecordPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SjRidingRecordFragment> create(
      Provider<RidingRecordPresenter> presenterProvider) {
    return new SjRidingRecordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SjRidingRecordFragment instance) {
    // A null fragment is rejected before the provider is consulted, so no presenter is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection. Whether fragments share a presenter depends
    // on how that provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
