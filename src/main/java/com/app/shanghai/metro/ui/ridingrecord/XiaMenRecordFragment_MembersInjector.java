/*
 * Dagger members injector for XiaMenRecordFragment. It writes a RidingRecordPresenter from
 * presenterProvider straight into the fragment's non-private presenter field, the same way as the
 * Sj fragment's injector.
 */
package com.app.shanghai.metro.ui.ridingrecord;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XiaMenRecordFragment_MembersInjector
    implements MembersInjector<XiaMenRecordFragment> {
  private final Provider<RidingRecordPresenter> presenterProvider;

  public XiaMenRecordFragment_MembersInjector(Provider<RidingRecordPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<XiaMenRecordFragment> create(
      Provider<RidingRecordPresenter> presenterProvider) {
    return new XiaMenRecordFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(XiaMenRecordFragment instance) {
    // Null check comes first, so a null fragment fails with a clear message and no presenter is
    // built.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call pulls a presenter from the provider. Sharing one presenter across instances
    // depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
