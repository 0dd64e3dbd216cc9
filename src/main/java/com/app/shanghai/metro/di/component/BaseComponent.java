/*
 * Exposes the Context, ApiService and AppBaseInfoUtil that AppModule provides under @Singleton
 * scope, so that dependent components can read them.
 */
package com.app.shanghai.metro.di.component;

import android.content.Context;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.di.module.AppModule;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface BaseComponent {
    Context getContext();

    ApiService getApiService();

    AppBaseInfoUtil getAppBaseInfoUtil();
}
