package com.alipay.mobile.core.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The framework's context: services registered by interface name, and the activity on top, kept
 * from the application's activity callbacks.
 */
public class MicroApplicationContextImpl implements MicroApplicationContext, Application.ActivityLifecycleCallbacks {

    Application applicationContext;
    Activity topActivity;
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public MicroApplicationContextImpl(Application application) {
        applicationContext = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public Application getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Object findServiceByInterface(String className) {
        return className == null ? null : services.get(className);
    }

    @Override
    public Object getExtServiceByInterface(String className) {
        return findServiceByInterface(className);
    }

    @Override
    public void registerService(String className, Object service) {
        services.put(className, service);
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        return new WeakReference<>(topActivity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }
}
