/*
 * Dagger members injector for MineFragment: injectMembers sets the fragment's presenter field from
 * the provider passed to the constructor or to create.
 */
package com.app.shanghai.metro.ui.mine;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final Provider<MinePresenterImpl> presenterProvider;

  public MineFragment_MembersInjector(Provider<MinePresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MineFragment> create(Provider<MinePresenterImpl> presenterProvider) {
    return new MineFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so a second injection replaces the presenter with
    // whatever the provider returns then.
    instance.presenter = presenterProvider.get();
  }
}
