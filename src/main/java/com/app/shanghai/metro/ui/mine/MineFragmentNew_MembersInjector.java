/*
 * Dagger members injector for MineFragmentNew: once the fragment exists, injectMembers fills its
 * presenter field from the provider given to the constructor or to create.
 */
package com.app.shanghai.metro.ui.mine;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MineFragmentNew_MembersInjector implements MembersInjector<MineFragmentNew> {
  private final Provider<MinePresenterImpl> presenterProvider;

  public MineFragmentNew_MembersInjector(Provider<MinePresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineFragmentNew> create(Provider<MinePresenterImpl> presenterProvider) {
    return new MineFragmentNew_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineFragmentNew instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether fragments share a presenter depends on that
    // provider.
    instance.presenter = presenterProvider.get();
  }
}
