/*
 * Builds the app-wide objects from an AppModule: the Context, an AppBaseInfoUtil made from that
 * Context, and an ApiService made from both. initialize() wraps each module factory in
 * DoubleCheck, so the first get() creates the object and every later get() returns that same
 * instance. The getters only read those providers. The Builder refuses to build until a module has
 * been set.
 */
package com.app.shanghai.metro.di.component;

import android.content.Context;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.di.module.AppModule;
import com.app.shanghai.metro.di.module.AppModule_ProvideApiServiceFactory;
import com.app.shanghai.metro.di.module.AppModule_ProvideAppBaseInfoUtilFactory;
import com.app.shanghai.metro.di.module.AppModule_ProvideContextFactory;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerBaseComponent implements BaseComponent {
  private Provider<Context> provideContextProvider;

  private Provider<AppBaseInfoUtil> provideAppBaseInfoUtilProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private DaggerBaseComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned first because the next two factories take this provider as an argument. Moving it
    // lower would hand them null.
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

    this.provideAppBaseInfoUtilProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppBaseInfoUtilFactory.create(builder.appModule, provideContextProvider));

    this.provideApiServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideApiServiceFactory.create(
                builder.appModule, provideContextProvider, provideAppBaseInfoUtilProvider));
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  @Override
  public AppBaseInfoUtil getAppBaseInfoUtil() {
    return provideAppBaseInfoUtilProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public BaseComponent build() {
      // Calling build() without appModule(...) fails here with an IllegalStateException that names
      // AppModule.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // A null module is rejected at once with a NullPointerException, not later at build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
