/*
 * Builds ApiService for the component: get() asks contextProvider and baseInfoUtilProvider for
 * their objects and passes both to AppModule.provideApiService. get() keeps nothing between calls,
 * so each call builds a new ApiService unless a caching wrapper sits around this factory.
 */
package com.app.shanghai.metro.di.module;

import android.content.Context;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppBaseInfoUtil> baseInfoUtilProvider;

  public AppModule_ProvideApiServiceFactory(
      AppModule module, Provider<Context> contextProvider, Provider<AppBaseInfoUtil> baseInfoUtilProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert baseInfoUtilProvider != null;
    this.baseInfoUtilProvider = baseInfoUtilProvider;
  }

  @Override
  public ApiService get() {
    // A null from the module becomes a NullPointerException carrying this message, not a null
    // ApiService.
    return Preconditions.checkNotNull(
        module.provideApiService(contextProvider.get(), baseInfoUtilProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(
      AppModule module, Provider<Context> contextProvider, Provider<AppBaseInfoUtil> baseInfoUtilProvider) {
    return new AppModule_ProvideApiServiceFactory(module, contextProvider, baseInfoUtilProvider);
  }
}
