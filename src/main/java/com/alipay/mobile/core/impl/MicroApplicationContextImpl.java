/*
 * Keeps one service map that any thread may read. A missing service is built under a lock from the
 * implementation class name the description manager gives. The top activity is tracked through the
 * lifecycle callbacks registered in the constructor. Each app start, load, dialog and toast call
 * wraps its arguments in a task and hands it to runOnUiThread, which runs it at once on the main
 * thread or posts it to the main looper. The start tasks get the top activity as a
 * FragmentActivity, or null, taken at the time of the call.
 */
package com.alipay.mobile.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.app.IApplicationInstaller;
import com.alipay.mobile.framework.loading.LoadingPageManager;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobile.quinox.perfhelper.PerformanceHelper;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The framework's context: services registered by interface name (or created from the meta-info
 * when first asked for), the activity on top, kept from the application's activity callbacks, app
 * starts through the app manager, and the dialogs and toasts of the top activity. App starts and
 * UI tasks run on the main thread.
 */
public class MicroApplicationContextImpl implements MicroApplicationContext, Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MicroAppContextImpl";

    Application applicationContext;
    /**
     * Set on create and on resume, and cleared only when that same activity is destroyed, so it is
     * null before the first activity and after the top one ends.
     */
    Activity topActivity;
    WeakReference progressDialogRef;
    final AppStartInfo appStartInfo = new AppStartInfo();
    final ApplicationManager appManager;
    private final DescriptionManagerImpl descriptionManager;
    private final LoadingPageManager loadingPageManager = new LoadingPageManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A ConcurrentHashMap lets lookups run without a lock, and it rejects null keys and values, so
     * registerService with a null name or service throws.
     */
    private final Map<String, Object> services = new ConcurrentHashMap<>();

    public MicroApplicationContextImpl(Application application) {
        applicationContext = application;
        descriptionManager = new DescriptionManagerImpl(application);
        appManager = new ApplicationManager(application);
        // Registered only here, so an activity created before this constructor is not seen until
        // it is resumed again.
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The app being started. */
    static final class AppStartInfo {
        String appId;
    }

    @Override
    public Application getApplicationContext() {
        return applicationContext;
    }

    @Override
    public Object findServiceByInterface(String className) {
        // A null name would throw in the map lookup, so it is answered with null first.
        if (className == null) {
            return null;
        }
        Object service = services.get(className);
        // This fast path takes no lock; only a miss goes to the synchronized createService.
        return service != null ? service : createService(className);
    }

    private synchronized Object createService(String className) {
        // The map is checked again under the lock, so when two threads miss at once, the second
        // finds the instance the first stored and only one is built.
        Object service = services.get(className);
        String implName = descriptionManager.getServiceClassName(className);
        // An already registered service is returned as it is. A name with no implementation class
        // gives null, and that miss is not stored, so the next call looks it up again.
        if (service != null || implName == null) {
            return service;
        }
        try {
            Class<?> implClass = Class.forName(implName);
            try {
                // A constructor taking a Context is preferred and given the application; a class
                // without one falls back to its no-arg constructor, and any other failure goes to
                // the catch below.
                service = implClass.getConstructor(Context.class).newInstance(applicationContext);
            } catch (NoSuchMethodException e) {
                service = implClass.newInstance();
            }
            if (service instanceof ExternalService) {
                ((ExternalService) service).create(null);
            }
            services.put(className, service);
            return service;
        } catch (Exception e) {
            TraceLogger.e(TAG, "can't create the service " + implName, e);
            return null;
        }
    }

    @Override
    public Object getExtServiceByInterface(String className) {
        return findServiceByInterface(className);
    }

    @Override
    public void registerService(String className, Object service) {
        // Replaces any service already stored under the name, including one that createService
        // built.
        services.put(className, service);
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        // A new weak reference on each call; its referent is null when no activity is on top.
        return new WeakReference<>(topActivity);
    }

    @Override
    public void startApp(String sourceAppId, String targetAppId, Bundle params) {
        // The current activity is taken now, on the calling thread, so a change of top activity
        // before the task runs does not change where the start goes.
        runOnUiThread(new StartAppTask(this, targetAppId, params, currentActivity(), sourceAppId));
    }

    /** The start itself, after the advices of its pointcut let it go on. */
    void doStartApp(String sourceAppId, String appId, Bundle params, FragmentActivity currentActivity) {
        try {
            // Only AppLoadException is caught and logged; the performance hook runs only after a
            // start that did not throw.
            appManager.startApp(appId, null, params, currentActivity);
            PerformanceHelper.afterStartApp(applicationContext);
        } catch (AppLoadException e) {
            TraceLogger.e(TAG, "startApp(" + sourceAppId + ", " + appId + ") failed", e);
        }
    }

    @Override
    public void startAppByClass(String appId, String className, Bundle params) {
        runOnUiThread(new StartAppWithParamsTask(this, appId, className, params, currentActivity()));
    }

    @Override
    public void loadApp(String sourceAppId, String targetAppId, Bundle params) {
        runOnUiThread(new LoadAppTask(this, sourceAppId, targetAppId, params));
    }

    @Override
    public void registerApplicationInstaller(IApplicationInstaller installer) {
        appManager.addInstaller(installer);
    }

    @Override
    public LoadingPageManager getLoadingPageManager() {
        return loadingPageManager;
    }

    @Override
    public void alert(String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener,
                      String negativeText, DialogInterface.OnClickListener negativeListener) {
        runOnUiThread(new AlertTask(this, title, message, positiveText, positiveListener, negativeText, negativeListener));
    }

    @Override
    public void toast(String message, int duration) {
        runOnUiThread(new ToastTask(this, message, duration));
    }

    @Override
    public void showProgressDialog(String message) {
        runOnUiThread(new ShowProgressTask(this, message));
    }

    @Override
    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        runOnUiThread(new ShowCancelableProgressTask(this, message, cancelable, cancelListener));
    }

    @Override
    public void dismissProgressDialog() {
        runOnUiThread(new DismissProgressTask(this));
    }

    /** A copy of the parameters, so that a task never shares the caller's bundle. */
    Bundle copyBundle(Bundle bundle) {
        // A null bundle becomes an empty one, so a task can read its parameters without a null
        // check; otherwise the entries go into a new Bundle, and the caller's later puts do not
        // reach the task.
        return bundle == null ? new Bundle() : new Bundle(bundle);
    }

    private FragmentActivity currentActivity() {
        // An activity that is not a FragmentActivity, or no activity at all, gives null.
        return topActivity instanceof FragmentActivity ? (FragmentActivity) topActivity : null;
    }

    private void runOnUiThread(Runnable task) {
        Runnable safe = new SafeRunnable(task);
        // On the main thread the task runs before the caller returns; from any other thread it is
        // queued and the call returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safe.run();
        } else {
            mainHandler.post(safe);
        }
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
        // Set again on resume, so going back to an activity created earlier makes it the top
        // again.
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
        // Compared by identity, so destroying an activity that is not the top leaves the top in
        // place.
        if (topActivity == activity) {
            topActivity = null;
        }
    }
}
