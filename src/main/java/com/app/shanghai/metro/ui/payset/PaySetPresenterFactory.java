/*
 * Builds PaySetPresenter instances for Dagger. Each get() constructs a new presenter around an
 * ApiService taken from the provider, then runs the members injector on it, so constructor
 * injection happens before field injection.
 */
package com.app.shanghai.metro.ui.payset;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PaySetPresenterFactory implements Factory<PaySetPresenter> {
  
  private final MembersInjector<PaySetPresenter> membersInjector;
  
  private final Provider<ApiService> repositoryProvider;

  @Override public PaySetPresenter get() {
      return createInstance();
  }

  public PaySetPresenterFactory(
      MembersInjector<PaySetPresenter> membersInjector, 
      Provider<ApiService> repositoryProvider) {  
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // without complaint.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public PaySetPresenter createInstance() {
    // injectMembers runs after the constructor, so injected fields are not yet set while the
    // constructor body executes.
    return MembersInjectors.injectMembers(membersInjector, new PaySetPresenter(repositoryProvider.get()));
  }

  /**
   * Static entry point that wraps the two dependencies in a new factory; every get() on the result
   * builds a fresh presenter.
   */
  public static Factory<PaySetPresenter> create(
      MembersInjector<PaySetPresenter> membersInjector, 
      Provider<ApiService> repositoryProvider) {  
    return new PaySetPresenterFactory(membersInjector, repositoryProvider);
  }
}
