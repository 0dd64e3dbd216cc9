package com.alipay.mobile.framework;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alipay.mobile.framework.app.IApplicationInstaller;
import com.alipay.mobile.framework.loading.LoadingPageManager;

import java.lang.ref.WeakReference;

/**
 * The framework context every part of the app reaches through
 * LauncherApplicationAgent.getInstance().getMicroApplicationContext(): the service registry, the
 * activity on top, app starts and the dialogs and toasts shown on the top activity.
 */
public interface MicroApplicationContext {

    Application getApplicationContext();

    /** The service registered under the interface's class name, or null. */
    Object findServiceByInterface(String className);

    /** The same registry, asked for an external (bundle) service. */
    Object getExtServiceByInterface(String className);

    void registerService(String className, Object service);

    WeakReference<Activity> getTopActivity();

    /** Starts the app targetAppId with the parameters, through the advices of its pointcut. */
    void startApp(String sourceAppId, String targetAppId, Bundle params);

    /** Starts the app by the activity class that runs it. */
    void startAppByClass(String appId, String className, Bundle params);

    /** Loads the app without starting it. */
    void loadApp(String sourceAppId, String targetAppId, Bundle params);

    void registerApplicationInstaller(IApplicationInstaller installer);

    LoadingPageManager getLoadingPageManager();

    void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener,
               String negativeText, DialogInterface.OnClickListener negativeListener);

    void toast(String message, int duration);

    void showProgressDialog(String message);

    void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener);

    void dismissProgressDialog();
}
