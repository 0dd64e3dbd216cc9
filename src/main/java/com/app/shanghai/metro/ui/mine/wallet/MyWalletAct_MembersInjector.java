/*
 * Fills MyWalletAct's presenter field with a WalletPresenter taken from a Dagger provider on each
 * injectMembers call.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyWalletAct_MembersInjector implements MembersInjector<MyWalletAct> {
  private final Provider<WalletPresenter> presenterProvider;

  public MyWalletAct_MembersInjector(Provider<WalletPresenter> presenterProvider) {
    // The assert runs only when Java assertions are enabled. Otherwise a null provider shows up as
    // an exception in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyWalletAct> create(Provider<WalletPresenter> presenterProvider) {
    return new MyWalletAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyWalletAct instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
