package com.app.shanghai.metro.di.module;

import android.content.Context;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The application-wide objects: the context, the device info sent with each request, and the one
 * ApiService that uses it.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context.getApplicationContext();
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    AppBaseInfoUtil provideAppBaseInfoUtil(Context context) {
        return new AppBaseInfoUtil(context);
    }

    @Provides
    @Singleton
    ApiService provideApiService(Context context, AppBaseInfoUtil baseInfoUtil) {
        return new ApiService(context, baseInfoUtil);
    }
}
