package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * The framework context every part of the app reaches through
 * LauncherApplicationAgent.getInstance().getMicroApplicationContext(): the service registry and the
 * activity on top.
 */
public interface MicroApplicationContext {

    Application getApplicationContext();

    /** The service registered under the interface's class name, or null. */
    Object findServiceByInterface(String className);

    /** The same registry, asked for an external (bundle) service. */
    Object getExtServiceByInterface(String className);

    void registerService(String className, Object service);

    WeakReference<Activity> getTopActivity();
}
