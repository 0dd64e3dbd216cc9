package com.alipay.mobile.core.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.framework.app.IApplicationInstaller;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The apps: an app is an activity. Its id is resolved to the activity's class by the registered
 * application installers (loading the app); starting it opens that activity with the parameters as
 * extras, beside the current activity or in a new task.
 */
final class ApplicationManager {
    private static final String TAG = "ApplicationManager";

    private final Context context;
    private final List<IApplicationInstaller> installers = new CopyOnWriteArrayList<>();
    private final Map<String, String> loadedApps = new ConcurrentHashMap<>();

    ApplicationManager(Context context) {
        this.context = context;
    }

    void addInstaller(IApplicationInstaller installer) {
        if (installer != null && !installers.contains(installer)) {
            installers.add(installer);
        }
    }

    /** The activity class of the app, kept for later starts; null when no installer has the app. */
    String loadApp(String appId, Bundle params) {
        for (IApplicationInstaller installer : installers) {
            String className = installer.install(appId, params);
            if (className != null) {
                loadedApps.put(appId, className);
                return className;
            }
        }
        TraceLogger.w(TAG, "loadApp(): no installer has app " + appId);
        return null;
    }

    /** Loads the app ahead of its start when it isn't loaded yet. */
    void beforeStartApp(String appId) {
        if (appId != null && !loadedApps.containsKey(appId)) {
            loadApp(appId, null);
        }
    }

    /** Starts the app's activity; className null means the class the app is loaded with. */
    void startApp(String appId, String className, Bundle params, FragmentActivity currentActivity) throws AppLoadException {
        if (className == null && appId != null) {
            className = loadedApps.get(appId);
            if (className == null) {
                className = loadApp(appId, params);
            }
        }
        if (className == null) {
            throw new AppLoadException("no app " + appId);
        }
        Class<?> activityClass;
        try {
            activityClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new AppLoadException("no class " + className + " for app " + appId, e);
        }
        Context from = currentActivity != null ? currentActivity : context;
        Intent intent = new Intent(from, activityClass);
        if (params != null) {
            intent.putExtras(params);
        }
        intent.putExtra("appId", appId);
        if (currentActivity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
