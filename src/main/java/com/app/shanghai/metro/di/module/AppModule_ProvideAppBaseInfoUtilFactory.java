/*
 * Builds AppBaseInfoUtil: each get() takes the context from contextProvider and hands it to
 * AppModule.provideAppBaseInfoUtil, and nothing is cached here.
 */
package com.app.shanghai.metro.di.module;

import android.content.Context;

import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppModule_ProvideAppBaseInfoUtilFactory implements Factory<AppBaseInfoUtil> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppBaseInfoUtilFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppBaseInfoUtil get() {
    // The context is fetched again on every call, and a null result from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAppBaseInfoUtil(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppBaseInfoUtil> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideAppBaseInfoUtilFactory(module, contextProvider);
  }
}
